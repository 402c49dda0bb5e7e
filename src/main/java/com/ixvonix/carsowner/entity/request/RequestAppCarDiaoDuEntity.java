/*
 * Holds a vehicle scheduling request: user ID, vehicle ID, a province, city and county, and a
 * time, all as strings. The only constructor requires all six values, so an empty instance cannot
 * be built. Setters can still replace any value later, and no value is checked.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 车辆调度，添加车辆的不用时间调配（省、市、县、时间）
 */
public class RequestAppCarDiaoDuEntity extends RequestSuperEntity {
	
	private String uid;//用户id
	private String carid;
	private String ddsheng;
	private String ddshi;
	private String ddxian;
	private String ddsj;
	
	/**
	 * Stores the arguments in the order given. Swapped place arguments go unnoticed because all
	 * six share the String type.
	 */
	public RequestAppCarDiaoDuEntity(String uid, String carid, String ddsheng,
			String ddshi, String ddxian, String ddsj) {
		super();
		this.uid = uid;
		this.carid = carid;
		this.ddsheng = ddsheng;
		this.ddshi = ddshi;
		this.ddxian = ddxian;
		this.ddsj = ddsj;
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

	public String getDdsheng() {
		return ddsheng;
	}

	public void setDdsheng(String ddsheng) {
		this.ddsheng = ddsheng;
	}

	public String getDdshi() {
		return ddshi;
	}

	public void setDdshi(String ddshi) {
		this.ddshi = ddshi;
	}

	public String getDdxian() {
		return ddxian;
	}

	public void setDdxian(String ddxian) {
		this.ddxian = ddxian;
	}

	public String getDdsj() {
		return ddsj;
	}

	public void setDdsj(String ddsj) {
		this.ddsj = ddsj;
	}

	
	
	
}
