/*
 * Holds one emoticon's key and its image bytes, with size, file name and url as extra data.
 * Equality and hash use only the key, so two instances with the same key count as one in maps and
 * in list contains or remove.
 */
package com.lanneto.timeline.emoticon;

public class Emoticon {
	private String key = "";  //key
	private String url;
	private String size;
	private byte[] image;
	private String fileName;
	
	public Emoticon(String key) {
		setKey(key);
	}
	public String getKey() {
		return key;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setImage(byte[] image) {
		this.image = image;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	public byte[] getImage() {
		return image;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	@Override
	public boolean equals(Object o) {
		if (o instanceof Emoticon) {
			return ((Emoticon)o).key.equals(key);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return this.key.hashCode();
	}
}
