/*
 * Request carrying five strings, all required by its single constructor.
 */
package com.ixvonix.carsowner.entity.request;

public class RequestYdPingjiaEntity extends RequestSuperEntity {

	private String uid; // string 用户ID
	private String ydid; // string 运单ID
	private String pj; // string 评价 1：好评 2：中评 3：差评
	private String payment; // string 续费时间
	private String pjnr; // string 评价

	
	/**
	 * Arguments bind by position as uid, ydid, pj, payment, pjnr; because all five are Strings, a
	 * misordered call still compiles, and passing pjnr third, for example, would make getPj return
	 * it.
	 */
	public RequestYdPingjiaEntity(String uid, String ydid, String pj,String payment,String pjnr) {
		this.uid = uid;
		this.ydid = ydid;
		this.pj = pj;
		this.payment = payment;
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

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getPjnr() {
		return pjnr;
	}

	public void setPjnr(String pjnr) {
		this.pjnr = pjnr;

	}

}
