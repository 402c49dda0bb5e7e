/*
 * Holds four strings for a grab-order request: user ID, vehicle ID, an hdid value and an sdsj
 * value. The only constructor requires all four, and the setters allow later changes without any
 * check.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 手机车主抢单
 */
public class RequestAppCheZhuQiangDanEntity extends RequestSuperEntity {
	private String uid;
	private String carid;
	private String hdid;
	private String sdsj;
	
	public RequestAppCheZhuQiangDanEntity(String uid, String carid,
			String hdid, String sdsj) {
		super();
		this.uid = uid;
		this.carid = carid;
		this.hdid = hdid;
		this.sdsj = sdsj;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getCarid() {
		return carid;
	}
	public void setCarid(String carid) {
		this.carid = carid;
	}
	public String getHdid() {
		return hdid;
	}
	public void setHdid(String hdid) {
		this.hdid = hdid;
	}
	public String getSdsj() {
		return sdsj;
	}
	public void setSdsj(String sdsj) {
		this.sdsj = sdsj;
	}


}
