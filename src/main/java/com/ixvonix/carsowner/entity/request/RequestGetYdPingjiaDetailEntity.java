/*
 * Holds the user ID and the ydid waybill number for a review-detail request. Both come through the
 * only constructor, and setters can replace them later.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 车主获取运单评价详情
 */
public class RequestGetYdPingjiaDetailEntity extends RequestSuperEntity {
	
	
	private String uid;//用户ID
	private String ydid;//运单编号

	public RequestGetYdPingjiaDetailEntity(String uid, String ydid) {
		super();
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
