/*
 * Holds the single user-ID parameter of a version-check request, set through setUid.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 检查更新
 */
public class RequestCheckVersionEntity extends RequestSuperEntity {

	private String uid;// 用户ID

	public void setUid(String uid) {
		this.uid = uid;
	}

}
