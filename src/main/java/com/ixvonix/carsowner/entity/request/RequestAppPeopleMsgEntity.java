/*
 * Holds the single user-ID parameter of a personal-information request, set through setUid.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 个人信息
 */
public class RequestAppPeopleMsgEntity extends RequestSuperEntity {

	private String uid;// 用户ID

	public void setUid(String uid) {
		this.uid = uid;
	}

}
