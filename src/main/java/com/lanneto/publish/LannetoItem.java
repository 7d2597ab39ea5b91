/*
 * Plain holder for one uploaded clip: id, date text, thumbnail URL and video URL, with no checks
 * in the setters. PublishSelectorActivity matches items by getId and reads getVideoUrl for the
 * current selection.
 */
package com.lanneto.publish;

/** 荔豆片段 */
public class LannetoItem {
	private long id;
	private String date;
	private String thumbnailUrl;
	private String videoUrl;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	public String getDate() {
		return date;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
}
