package com.lanneto.profile;

/**
 * Carries counts from UserStatsCallback onto the UI thread. The constructor fixes the three
 * values, and run writes them into the fragment's achievement, followed and follower tabs.
 */
class StatsUpdateRunnable implements Runnable {
    
    final UserStatsCallback parent;
    final int achievementNum;
    final int followedNum;
    final int followerNum;

    StatsUpdateRunnable(UserStatsCallback userStatsCallback, int achievementNum, int followedNum, int followerNum) {
        parent = userStatsCallback;
        this.achievementNum = achievementNum;
        this.followedNum = followedNum;
        this.followerNum = followerNum;
    }

    @Override
    public void run() {
        parent.fragment.achievementTab.setCount(achievementNum);
        parent.fragment.followedTab.setCount(followedNum);
        parent.fragment.followerTab.setCount(followerNum);
    }
}
