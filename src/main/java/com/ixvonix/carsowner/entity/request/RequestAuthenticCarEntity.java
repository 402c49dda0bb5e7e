/*
 * Carries the parameters of a car-authentication request: the user, the car's ID and its plate
 * number. Each is filled by its own setter, which stores the value exactly as given.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 车辆认证
 */
public class RequestAuthenticCarEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String cargrade;// 车牌号（调用方已做URL编码）
	private String carid;// 车辆ID

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCargrade(String cargrade) {
		this.cargrade = cargrade;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

}
