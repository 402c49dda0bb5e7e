/*
 * Carries the user, car and waybill IDs that hide one waybill from one car. All three are fixed at
 * construction, in field order.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 屏蔽货单（该车不再看到此货单）
 */
public class RequestForbideCarOrCargoEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String carid;// 车辆ID
	private String hdid;// 货单ID

	public RequestForbideCarOrCargoEntity(String uid, String carid, String hdid) {
		super();
		this.uid = uid;
		this.carid = carid;
		this.hdid = hdid;
	}

}
