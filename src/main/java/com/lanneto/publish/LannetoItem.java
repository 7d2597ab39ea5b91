package com.lanneto.publish;

/** 荔豆片段 */
public class LannetoItem {
	/**
	 * The selector matches items by id. Id 0 there means nothing is selected.
	 */
	private long id;
	private String title;
	private String url;
	private String thumbnailUrl;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
