/*
 * Holds the single user-ID parameter of an authentication-detail request, set through setUid.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 认证详情
 */
public class RequestAuthDetailEntity extends RequestSuperEntity {

	private String uid;// 用户ID

	public void setUid(String uid) {
		this.uid = uid;
	}

}
