package com.lanneto.favorite;

/**
 * One comment on an item. Its id is an int, while LannetoInfo uses a long id.
 */
public class LannetoComment {
    private int id;
    private int likeCount;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setLikeCount(int count) {
        likeCount = count;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
