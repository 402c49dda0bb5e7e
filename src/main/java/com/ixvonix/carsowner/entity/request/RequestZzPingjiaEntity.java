/*
 * Request carrying a user id, an ydid, a pj and a pjnr, all set by its only constructor.
 */
package com.ixvonix.carsowner.entity.request;

public class RequestZzPingjiaEntity extends RequestSuperEntity {
	private String uid;  //用户id      
	private String ydid; // 运单ID     
	private String pj;  //评价 1 好评，2 中评，3 差评 ，4 备注',
	private String pjnr; //评价内容

	/**
	 * Order is uid, ydid, pj, pjnr; unlike RequestYdPingjiaEntity there is no payment slot, so the
	 * fourth argument here lands in pjnr.
	 */
	public RequestZzPingjiaEntity(String uid, String ydid, String pj, String pjnr) {
		this.uid = uid;
		this.ydid = ydid;
		this.pj = pj;
		this.pjnr = pjnr;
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

	public String getPj() {
		return pj;
	}

	public void setPj(String pj) {
		this.pj = pj;
	}

	public String getPjnr() {
		return pjnr;
	}

	public void setPjnr(String pjnr) {
		this.pjnr = pjnr;
	}

}
