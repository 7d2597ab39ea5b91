/*
 * Plain mutable data holder for one user's account: profile text, game area, avatar and background
 * image addresses, social counters, and session and credential strings. Every field is read and
 * written through its own getter/setter pair, with no validation and no defaults beyond Java's
 * zero and null. WizardSkipListener reads a cached instance and checks getStatus() to choose the
 * next screen.
 */
package com.lanneto.login;

public class Account {
	/**
	 * 64-bit numeric user id; zero until setUserId is called.
	 */
	private long userId;
	private String nickname;
	private String name;
	private String description;
	/**
	 * Game area id kept alongside gameAreaName; zero until set.
	 */
	private int gameAreaId;
	private String gameAreaName;
	private String avatarUrl;
	private int gender;
	private String loginName;
	private String sessionId;
	/**
	 * WizardSkipListener sends a cached account with status 1 straight to the main screen, and any
	 * other value to login.
	 */
	private int status;
	private int followedCount;
	private int followerCount;
	private int achievementCount;
	/**
	 * The credential setters below store whatever reference they are given, without checking it.
	 */
	private String accessToken;
	private String password;
	private String backgroundUrl;
	
	public long getUserId() {
		return userId;
	}
	public void setGameAreaId(int gameAreaId) {
		this.gameAreaId = gameAreaId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getNickname() {
		return nickname;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public int getGameAreaId() {
		return gameAreaId;
	}
	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAchievementCount(int achievementCount) {
		this.achievementCount = achievementCount;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public int getGender() {
		return gender;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setGameAreaName(String gameAreaName) {
		this.gameAreaName = gameAreaName;
	}
	public String getSessionId() {
		return sessionId;
	}
	public int getStatus() {
		return status;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public String getGameAreaName() {
		return gameAreaName;
	}
	public int getFollowedCount() {
		return followedCount;
	}
	public int getFollowerCount() {
		return followerCount;
	}
	public int getAchievementCount() {
		return achievementCount;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getBackgroundUrl() {
		return backgroundUrl;
	}
	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}
}
