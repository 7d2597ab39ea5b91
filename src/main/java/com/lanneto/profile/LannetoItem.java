package com.lanneto.profile;

/**
 * Plain data holder for one item row. The id opens the detail screen and is sent on delete. The
 * time is given to the relative-time formatter. The list adapter looks up the area id's name.
 */
public class LannetoItem {

    private long id;
    private String imageUrl;
    private long time;
    private String description;
    private int areaId;

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @param areaId the areaId to set
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl the imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @param time the time to set
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the areaId
     */
    public int getAreaId() {
        return areaId;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the time
     */
    public long getTime() {
        return time;
    }

}
