/*
 * Carries the parameters that bind a phone number to an existing user: user ID, phone number and
 * SMS code. Each is filled by its own setter.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 老用户绑定手机号
 */
public class RequestSetVerifyPhoneEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String phone;// 手机号
	private String vcode;// 短信验证码

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

}
