/*
 * Request body for deleting cars. Set the user id and a comma-separated string of car ids through
 * the setters before sending.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 删除车辆
 */
public class RequestAppCarDelEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String carIDs;// 车辆ID，多个以逗号分隔

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCarIDs(String carIDs) {
		this.carIDs = carIDs;
	}

}
