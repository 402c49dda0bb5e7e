/*
 * Holds the logged-in user's login name, md5 password, token and user ID. The name and password
 * can be changed later, while the token and ID are fixed at construction.
 */
package com.ixvonix.carsowner.model;

/**
 * 登录用户
 */
public class User {

	private String username;// 登录名（手机号）
	private String password;// 密码（md5）
	private String token;// 登录返回的token
	private String uid;// 用户ID

	/**
	 * Argument order is username, password, token, uid. Since token and uid have no setters, a new
	 * token requires a new User.
	 */
	public User(String username, String password, String token, String uid) {
		this.username = username;
		this.password = password;
		this.token = token;
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

}
