/*
 * Plain holder of a user's id, name and avatar URL; ShowLikeUsersRunnable skips entries whose id
 * is 0.
 */
package com.lanneto.timeline.detail;

public class UserInfo
{
	private long id;
	private String name;
	private String avatarUrl;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return this.name;
	}

	public void setAvatarUrl(String avatarUrl)
	{
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrl()
	{
		return avatarUrl;
	}
}
