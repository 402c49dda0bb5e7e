/*
 * Holds a user ID and two more strings for an all-cars listing request. The only constructor takes
 * all three, so there is no no-argument construction, and each setter can change a value later.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 全部车辆列表
 */
public class RequestAppAllCarEntity extends RequestSuperEntity {
	
	private String uid;//货主ID
	private String fyys;
	private String mysl;

	public RequestAppAllCarEntity(String uid, String fyys, String mysl) {
		super();
		this.uid = uid;
		this.fyys = fyys;
		this.mysl = mysl;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFyys() {
		return fyys;
	}

	public void setFyys(String fyys) {
		this.fyys = fyys;
	}

	public String getMysl() {
		return mysl;
	}

	public void setMysl(String mysl) {
		this.mysl = mysl;
	}
	
}
