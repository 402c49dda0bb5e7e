/*
 * Carries the parameters of a personal-authentication request: user ID, real name and ID-card
 * number. Each is filled by its own setter, which stores the value unchanged.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 个人认证
 */
public class RequestAuthenticPerEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String name;// 真实姓名（调用方已做URL编码）
	private String code;// 身份证号

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
