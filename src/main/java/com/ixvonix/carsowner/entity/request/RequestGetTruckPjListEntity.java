/*
 * Carries the parameters of a paged query for one car's ratings: user, car, rating type, page
 * number and page size. Unlike RequestGetMoreHDListEntity, each value is set through its own
 * setter rather than a constructor.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 车辆评价列表
 */
public class RequestGetTruckPjListEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String carid;// 车辆ID
	private String type;// 评价类型："1" 很好，"2" 还行，"3" 差评，"4" 违约
	private String fyys;// 页码，从1开始
	private String mysl;// 每页数量

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setFyys(String fyys) {
		this.fyys = fyys;
	}

	public void setMysl(String mysl) {
		this.mysl = mysl;
	}

}
