/*
 * Plain data holder for one message row, filled through setters and read through getters by
 * MessageAdapter, ItemClickListener and ProfileClickListener.
 */
package com.lanneto.message;

public class MessageItem
{
	/**
	 * Shown with rounded corners in the row's preview image.
	 */
	private String previewImageUrl;
	/**
	 * ItemClickListener passes this id to LannetoDetailActivity.
	 */
	private long detailId;
	/**
	 * Read only by MessageAdapter, which turns it into relative time text and hides the time when
	 * that text is empty.
	 */
	private long createTime;
    /**
     * Sender id; MessageAdapter hands it to ProfileClickListener to open that user's profile.
     */
    private long userId;
	private String avatarUrl;
	/**
	 * Shown only on the comments page, type 17, where a non-empty value is appended after the
	 * comment notification text.
	 */
	private String content;
	private String gameArea;
	private String username;
	private String description;
	private int gender;
	private long commentId;

	public long getDetailId()
	{
		return detailId;
	}

	public void setGender(int gender)
	{
		this.gender = gender;
	}

	public void setCommentId(long commentId)
	{
		this.commentId = commentId;
	}

	public void setAvatarUrl(String avatarUrl)
	{
		this.avatarUrl = avatarUrl;
	}

    public String getAvatarUrl()
	{
		return avatarUrl;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setDetailId(long detailId)
	{
		this.detailId = detailId;
	}

	public String getUsername()
	{
		return username;
	}

	public void setGameArea(String gameArea)
	{
		this.gameArea = gameArea;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public String getGameArea()
	{
		return gameArea;
	}

	public void setContent(String comment)
	{
		this.content = comment;
	}

    public void setUserId(long userId){
        this.userId = userId;
    }

	public long getCreateTime()
	{
		return createTime;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getContent()
	{
		return content;
	}

	public void setPreviewImageUrl(String previewImageUrl)
	{
		this.previewImageUrl = previewImageUrl;
	}

	public String getPreviewImageUrl(){
		return previewImageUrl;
	}

    /**
     * Get the user who created this message.
     */
    public long getUserId(){
        return this.userId;
    }
}
