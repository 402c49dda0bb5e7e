/*
 * Request holding a vehicle id, a user id and two string selectors, all set once by the
 * constructor.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 货源预览 请求参数
 * 
 * 
 */
public class RequestHotCityCarCargoListEntity extends RequestSuperEntity {
	private String carid;// 车辆ID
	private String uid; // 用户ID
	private String mysl;// 是否议事 0全部 ，1议事，2不议事
	private String fyys;// string 列表类型 1：热门城市货源，2：车辆可返货货源

	/**
	 * Arguments bind as carid, uid, mysl, fyys, which is the reverse of RequestGetYdlistEntity's
	 * fyys-then-mysl order; all are Strings, so a swapped call compiles without complaint.
	 */
	public RequestHotCityCarCargoListEntity(String carid, String uid ,String mysl, String fyys) {
		super();
		this.carid = carid;
		this.uid = uid;
		this.mysl = mysl;
		this.fyys = fyys;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMysl() {
		return mysl;
	}

	public void setMysl(String mysl) {
		this.mysl = mysl;
	}

	public String getFyys() {
		return fyys;
	}

	public void setFyys(String fyys) {
		this.fyys = fyys;
	}

	

}
