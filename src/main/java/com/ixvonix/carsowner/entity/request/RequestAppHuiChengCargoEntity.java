/*
 * Holds five strings for a cargo lookup tied to one vehicle: user ID, vehicle ID, a cargo ID, and
 * the mysl and fyys values. All five are required at construction. The constructor takes mysl
 * before fyys, which is the reverse of the order in RequestAppAllCarEntity, so callers moving
 * between the two must watch the argument order.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 对带车查看发运或者回程货源
 */
public class RequestAppHuiChengCargoEntity extends RequestSuperEntity {
	
	private String uid;
	private String carid;//车的ID
	private String cargoid;//货运ID
	private String mysl;
	private String fyys;
	
	
	public RequestAppHuiChengCargoEntity(String uid, String carid,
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
