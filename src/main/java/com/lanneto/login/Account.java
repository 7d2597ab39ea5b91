package com.lanneto.login;

public class Account {
	private long userId;
	private String nickname;
	private String token;
	private String email;
	private int gender;
	private String avatar;
	private String area;
	private int age;
	private String phone;
	private String sessionId;
	private int status;
	private int role;
	private int points;
	private int level;
	private String signature;
	private String password;
	private String backgroundUrl;
	
	public long getUserId() {
		return userId;
	}
	public void setGender(int gender) {
		this.gender = gender;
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
	public void setAge(int age) {
		this.age = age;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getToken() {
		return token;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEmail() {
		return email;
	}
	public void setRole(int role) {
		this.role = role;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public int getGender() {
		return gender;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getArea() {
		return area;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public int getAge() {
		return age;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getPhone() {
		return phone;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getSessionId() {
		return sessionId;
	}
	public int getStatus() {
		return status;
	}
	public String getSignature() {
		return signature;
	}
	public String getAvatar() {
		return avatar;
	}
	public int getRole() {
		return role;
	}
	public int getPoints() {
		return points;
	}
	public int getLevel() {
		return level;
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
