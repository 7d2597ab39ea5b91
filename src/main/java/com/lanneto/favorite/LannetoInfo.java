/*
 * Plain data model for one list item: ids, author data, media URLs, counters and the liked and
 * favorited flags, all held in private fields behind getters and setters that do no checks. As a
 * ProfileListHost it exposes the author, not the item, through getUserId, and takes relation
 * updates through setRelation. LannetoItemHolder wraps one instance, and its click listeners read
 * and change that instance in place. LikeClickListener, for one, raises likeCount and sets liked
 * after a click, so the row and the model stay in step without a reload.
 */
package com.lanneto.favorite;

import com.lanneto.profile.ProfileListHost;

public class LannetoInfo implements ProfileListHost {
    /**
     * Item id, read by LannetoItemHolder.getId and then used for the detail screen, the like
     * request and the player extras.
     */
    private long id;
    /**
     * Author id, returned by getUserId for ProfileListHost and passed to the profile screen on a
     * click.
     */
    private long authorId;
    private long createTime;
    private String authorName;
    private String gameAreaName;
    private String coverUrl;
    private String videoUrl;
    private String authorAvatarUrl;
    private String previewImageUrl;
    private String description;
    private double distance;
    private int commentCount;
    private int favoriteCount;
    /**
     * Changed in place by LikeClickListener, which raises it by one the first time a row is liked.
     */
    private int likeCount;
    private int shareCount;
    private int viewCount;
    private int playCount;

    private int authorGender;

    /**
     * LikeClickListener only acts while this is false and then sets it to true, so its clicks
     * raise likeCount at most once unless setLiked(false) is called.
     */
    private boolean liked;
    private boolean favorited;
    /**
     * setRelation, getRelation and getStatusCode all read or write this one field.
     */
    private int relation;

    /**
     * Honors held as LannetoComment objects; null until setHonors is called.
     */
    private LannetoComment[] honors;

    public long getId() {
        return id;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Stores the caller's array itself, so later changes to its elements show through getHonors.
     */
    public void setHonors(LannetoComment[] honors) {
        this.honors = honors;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setAuthorAvatarUrl(String authorAvatarUrl) {
        this.authorAvatarUrl = authorAvatarUrl;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAuthorAvatarUrl() {
        return authorAvatarUrl;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setGameAreaName(String gameAreaName) {
        this.gameAreaName = gameAreaName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setAuthorGender(int authorGender) {
        this.authorGender = authorGender;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getGameAreaName() {
        return gameAreaName;
    }

    /**
     * Also stores a new relation from a profile list.
     */
    @Override
    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public double getDistance() {
        return distance;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getDescription() {
        return description;
    }

    /**
     * PlayClickListener starts the player only when this is neither null nor empty.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public LannetoComment[] getHonors() {
        return honors;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public int getPlayCount() {
        return playCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public int getAuthorGender() {
        return authorGender;
    }

    public int getRelation() {
        return relation;
    }

    /**
     * Returns the author id, so profile-list code that works with this object acts on the item's
     * author.
     */
    @Override
    public long getUserId() {
        return authorId;
    }

    /**
     * Returns relation, the same value as getRelation.
     */
    public int getStatusCode() {
        return relation;
    }
}
