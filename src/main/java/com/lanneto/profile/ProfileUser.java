/*
 * Holds one user's profile as parsed from the server. The header runnable, the relation click
 * listener and the attention callbacks all read from this same object. As a ProfileListHost,
 * AttentionManager can look it up in its list, send its id with follow requests, and store the
 * relation the server returns. Each field has a plain setter and getter, except that relation has
 * two setters.
 */
package com.lanneto.profile;

public class ProfileUser implements ProfileListHost {

    /**
     * Kept as a long, but AddAttentionCallback casts it to int when reporting a failure.
     */
    private long userId;
    private String nickname;

    private int gender;
    private String indexLetters;
    /**
     * The follow state that RelationClickListener branches on: 0 or 1 leads to a follow request
     * and 2 or 3 to an unfollow. Any other value makes a click do nothing.
     */
    private int relation;
    /**
     * This name, not nickname, is what the profile header shows.
     */
    private String name;
    private int followingCount;
    private int fansCount;
    private String photoUrl;
    private int gameAreaId;
    private int honorCount;
    private String gameAreaName;
    private String signature;
    private String description;
    private String city;
    private String backgroundUrl;

    public void setGameAreaId(int gameAreaId) {
        this.gameAreaId = gameAreaId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIndexLetters(String indexLetters) {
        this.indexLetters = indexLetters;
    }

    public String getIndexLetters() {
        return indexLetters;
    }

    /**
     * Writes the same field as setRelation below. One setter is used by the parser's naming and
     * the other by the ProfileListHost interface.
     */
    public void setRelationType(int relation) {
        this.relation = relation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFansCount(int fans) {
        this.fansCount = fans;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getDescription() {
        return description;
    }

    public void setFollowingCount(int following) {
        this.followingCount = following;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getGameAreaId() {
        return gameAreaId;
    }

    public void setHonorCount(int honor) {
        this.honorCount = honor;
    }

    public void setGameAreaName(String gameAreaName) {
        this.gameAreaName = gameAreaName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGender() {
        return gender;
    }

    public String getGameAreaName() {
        return gameAreaName;
    }

    public String getSignature() {
        return signature;
    }

    public int getRelation() {
        return relation;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public int getHonorCount() {
        return honorCount;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    /**
     * Called by AddAttentionCallback with the type the server returns, so the next click branches
     * on the new state.
     */
    @Override
    public void setRelation(int relationType) {
        relation = relationType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
