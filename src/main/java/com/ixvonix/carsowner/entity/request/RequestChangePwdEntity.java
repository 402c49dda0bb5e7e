/*
 * Carries the parameters of a password change: user ID plus the old and new passwords, both as md5
 * strings. Each is filled by its own setter.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 修改密码
 */
public class RequestChangePwdEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String oldpwd;// 原密码（md5）
	private String newpwd;// 新密码（md5）

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setOldpwd(String oldpwd) {
		this.oldpwd = oldpwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

}
