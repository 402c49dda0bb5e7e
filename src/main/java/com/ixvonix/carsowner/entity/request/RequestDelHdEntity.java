/*
 * Holds the owner's user ID and the cargo ID for a delete request. Both are required by the only
 * constructor and are stored as given.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 删除货单
 */
public class RequestDelHdEntity extends RequestSuperEntity {
	
	private String uid;//货源所属用户的ID。该ID由服务器下发。
	private String cargoId;//货物的ID。该ID由服务器下发。
	
	
	public RequestDelHdEntity(String uid, String cargoId) {
		super();
		this.uid = uid;
		this.cargoId = cargoId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCargoId() {
		return cargoId;
	}

	public void setCargoId(String cargoId) {
		this.cargoId = cargoId;
	}
	
	

}
