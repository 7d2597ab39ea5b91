package com.lanneto.favorite;

/**
 * A game area: its id and name. Until set, they are 0 and null.
 */
public class LannetoTag {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
