/*
 * Request carrying a user id and one value string; with only the implicit no-arg constructor, both
 * stay null until set.
 */
package com.ixvonix.carsowner.entity.request;

public class RequestIsFapiaoEntity extends RequestSuperEntity {

	private String uid; // 用户id
	private String val;// 值

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}


}
