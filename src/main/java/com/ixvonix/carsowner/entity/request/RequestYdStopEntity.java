/*
 * Request holding a user id and an ydid; its only constructor takes both, so no instance exists
 * without them.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 车主终止接口
 * 
 * 
 */
public class RequestYdStopEntity extends RequestSuperEntity {
	private String uid; // string 用户ID
	private String ydid; // string 运单ID

	public RequestYdStopEntity(String uid, String ydid) {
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
