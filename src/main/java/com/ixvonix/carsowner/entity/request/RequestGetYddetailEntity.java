/*
 * Holds the user ID and ydid for a waybill detail request, taking both in the constructor. Its
 * fields and constructor match RequestGetYdReceiptEntity.
 */
package com.ixvonix.carsowner.entity.request;

public class RequestGetYddetailEntity extends RequestSuperEntity {
	private String uid;
	private String ydid;


	public RequestGetYddetailEntity(String uid, String ydid) {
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
