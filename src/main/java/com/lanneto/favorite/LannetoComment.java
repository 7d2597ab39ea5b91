package com.lanneto.favorite;

/**
 * One honor shown on an item: its id, icon URL and rank. Its id is an int, while LannetoInfo uses a
 * long id.
 */
public class LannetoComment {
    private int id;
    private int rank;
    private String iconUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }
}
