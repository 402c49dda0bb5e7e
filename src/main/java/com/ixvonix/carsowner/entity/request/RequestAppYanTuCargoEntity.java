/*
 * Has the same five string fields and constructor order as RequestAppHuiChengCargoEntity: uid,
 * carid, cargoid, then mysl before fyys. All five are required at construction and can be changed
 * later through setters, with no validation. The two classes share no code, so a change to one
 * does not reach the other.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 对发运车查看回程货源
 */
public class RequestAppYanTuCargoEntity extends RequestSuperEntity {
	
	private String uid;
	private String carid;//车的ID
	private String cargoid;//货运ID
	private String mysl;
	private String fyys;
	
	
	
	public RequestAppYanTuCargoEntity(String uid, String carid,
			String cargoid, String mysl, String fyys) {
		super();
		this.uid = uid;
		this.carid = carid;
		this.cargoid = cargoid;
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

	public String getCargoid() {
		return cargoid;
	}

	public void setCargoid(String cargoid) {
		this.cargoid = cargoid;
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
