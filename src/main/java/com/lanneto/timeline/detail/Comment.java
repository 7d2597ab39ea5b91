package com.lanneto.timeline.detail;

/**
 * One parsed comment. userId is compared with AppConfig.userId, the signed-in user's id, to
 * choose reply or delete; createTime feeds relative time formatting.
 */
public class Comment
{
	private long id;
	private long userId;
	private String userName;
	private String avatarUrl;
	private String content;
	private long createTime;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public long getUserId()
	{
		return userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setAvatarUrl(String avatarUrl)
	{
		this.avatarUrl = avatarUrl;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public String getContent()
	{
		return content;
	}
	
	public long getCreateTime()
	{
		return createTime;
	}
	
	public String getAvatarUrl()
	{
		return this.avatarUrl;
	}
}
