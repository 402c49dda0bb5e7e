/*
 * Request body carrying only the user id, set once in the constructor.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 获取车主所有车辆的车牌号及认证信息
 */
public class RequestAppAllCphEntity extends RequestSuperEntity {

	private String uid;// 用户ID

	public RequestAppAllCphEntity(String uid) {
		super();
		this.uid = uid;
	}

}
