/*
 * Carries the parameters of a temperature-and-position history query for one car over a time span,
 * all fixed at construction.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 车辆温度及位置记录
 */
public class RequestCarTemperatureEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String carid;// 车辆ID
	private String starttime;// 开始时间 yyyy-MM-dd HH:mm:ss
	private String endtime;// 结束时间 yyyy-MM-dd HH:mm:ss

	/**
	 * Arguments follow field order (uid, carid, start, end), and both times are passed as text in
	 * the stated format.
	 */
	public RequestCarTemperatureEntity(String uid, String carid, String starttime, String endtime) {
		super();
		this.uid = uid;
		this.carid = carid;
		this.starttime = starttime;
		this.endtime = endtime;
	}

}
