package com.lanneto.favorite;

/**
 * A tag name with its index. Until set, they are 0 and null.
 */
public class LannetoTag {
    private int index;
    private String name;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
