package com.lanneto.profile;

/**
 * A user row in a profile list: it gets the new relation after a follow or unfollow.
 */
public interface ProfileListHost {
    
    void setRelation(int relation);
    
    long getUserId();
    
}
