/*
 * Holds the user ID, the hdid order ID and the vehicle ID for an order detail request. The
 * constructor takes them as uid, hdid, carid, whereas the quote request puts carid before hdid.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 获取货单详情
 */
public class RequestAppHuoDanDetailEntity extends RequestSuperEntity {
	
	private String uid;
	private String hdid;
	private String carid;
	
	public RequestAppHuoDanDetailEntity(String uid, String hdid, String carid) {
		super();
		this.uid = uid;
		this.hdid = hdid;
		this.carid = carid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHdid() {
		return hdid;
	}

	public void setHdid(String hdid) {
		this.hdid = hdid;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	} 
	
	

}
