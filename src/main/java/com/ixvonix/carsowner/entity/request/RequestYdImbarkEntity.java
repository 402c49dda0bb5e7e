/*
 * Request with a user id and an ydid; its only constructor takes both, so neither can be left out
 * when an instance is created.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 车主登船接口
 * 
 */
public class RequestYdImbarkEntity extends RequestSuperEntity {
	private String uid; // string 用户ID
	private String ydid; // string 运单ID

	public RequestYdImbarkEntity(String uid, String ydid) {
		this.uid = uid;
		this.ydid = ydid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getYdid() {
		return ydid;
	}

	public void setYdid(String ydid) {
		this.ydid = ydid;
	}

}
