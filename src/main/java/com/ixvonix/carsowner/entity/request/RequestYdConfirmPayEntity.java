/*
 * Request holding a user id, an ydid and a cost, all as strings set only through setters; the cost
 * is stored exactly as given, with no parsing.
 */
package com.ixvonix.carsowner.entity.request;

public class RequestYdConfirmPayEntity extends RequestSuperEntity {

	private String uid; // string 用户ID
	private String ydid; // string 运单ID
	private String cost; // string 费用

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

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}



}
