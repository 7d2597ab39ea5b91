/*
 * Plain holder filled by ResponseParser.parseUpdateInfo. Its updateType of 0, 1 or 2 picks the
 * branch taken in UpdateResponseCallback.
 */
package com.lanneto.setting;

public class UpdateInfo {
	public int updateType;
	public String versionName;
	public String downloadUrl;
	public String description;
}
