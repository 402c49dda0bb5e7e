/*
 * Request holding a user id, a carIDs string and an hdID. It is filled only through setters, since
 * only the implicit no-arg constructor exists.
 */
package com.ixvonix.carsowner.entity.request;

public class RequestSelectCarsSendGoodsEntity extends RequestSuperEntity {

	private String uid; //用户id
	private String carIDs; //推荐车辆
	private String hdID; //货单id
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCarIDs() {
		return carIDs;
	}

	public void setCarIDs(String carIDs) {
		this.carIDs = carIDs;
	}

	/**
	 * 货单ID
	 */
	public String getHdID() {
		return hdID;
	}

	/**
	 * 货单ID
	 */
	public void setHdID(String hdID) {
		this.hdID = hdID;
	}

	
}
