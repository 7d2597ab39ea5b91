package com.lanneto.favorite;

import com.lanneto.profile.ProfileListHost;

/**
 * Data for one item, used in profile lists through ProfileListHost. Setters store values as given,
 * with no checks.
 */
public class LannetoInfo implements ProfileListHost {
    private long id;
    private long authorId;
    private long createTime;
    private String title;
    private String thumbnailUrl;
    private String coverUrl;
    private String videoUrl;
    private String content;
    private String tag;
    private String shareUrl;
    private double duration;
    private int commentCount;
    private int favoriteCount;
    private int likeCount;
    private int shareCount;
    private int viewCount;
    private int playCount;

    private int status;

    private boolean liked;
    private boolean checked;
    /**
     * setState, setRelation and getStatusCode all read or write this one field.
     */
    private int state;

    /**
     * The same array reference is stored and returned, so a caller's changes to it show here.
     */
    private LannetoComment[] comments;

    public long getId() {
        return id;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setComments(LannetoComment[] comments) {
        this.comments = comments;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public String getTitle() {
        return title;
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

    public String getContent() {
        return content;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public double getDuration() {
        return duration;
    }

    /**
     * Profile list selection is stored in state and overwrites any value set through setState.
     */
    @Override
    public void setRelation(int selected) {
        state = selected;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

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

    public LannetoComment[] getComments() {
        return comments;
    }

    public String getTag() {
        return tag;
    }

    public int getPlayCount() {
        return playCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    /**
     * For ProfileListHost the user is the author, so this always equals getAuthorId.
     */
    @Override
    public long getUserId() {
        return authorId;
    }

    /**
     * Returns state, the same value as getState.
     */
    public int getStatusCode() {
        return state;
    }
}
