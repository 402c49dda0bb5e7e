/*
 * Request for one cargo owner's details. It holds the user id, car id and owner id, each filled by
 * its own setter; setHzID writes the field hzid.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 货主详情
 */
public class RequestAppHuoZhuDetailEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String carid;// 车辆ID
	private String hzid;// 货主ID

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public void setHzID(String hzID) {
		this.hzid = hzID;
	}

}
