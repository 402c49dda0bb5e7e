/*
 * Request pairing a user id with an ydid; with no no-arg constructor, every instance must be built
 * with both values.
 */
package com.ixvonix.carsowner.entity.request;

public class RequestGetZzPingjiaDetailEntity extends RequestSuperEntity {
	private String uid;  //用户id      
	private String ydid; // 运单ID    

	public RequestGetZzPingjiaDetailEntity(String uid, String ydid) {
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
