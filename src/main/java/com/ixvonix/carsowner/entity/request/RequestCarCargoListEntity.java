/*
 * Holds the cargo-list request for one vehicle: user ID, vehicle ID, and the fyys and mysl values.
 * Unlike the cargo lookup requests, this constructor takes fyys before mysl, so callers moving
 * between these classes must check the argument order.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 带车下的货源列表
 */
public class RequestCarCargoListEntity extends RequestSuperEntity {
	
	private String uid;
	private String carid;//该车辆ID
	private String fyys;
	private String mysl;
	
	
	
		
	
	
	public RequestCarCargoListEntity(String uid, String carid, String fyys,
			String mysl) {
		super();
		this.uid = uid;
		this.carid = carid;
		this.fyys = fyys;
		this.mysl = mysl;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getCarid() {
		return carid;
	}
	public void setCarid(String carid) {
		this.carid = carid;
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
