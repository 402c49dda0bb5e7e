package com.ixvonix.carsowner.entity.request;

/**
 * 车辆详情
 */
public class RequestAppCarDetailEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	/**
	 * The key is carid; the setter is named setCarID, as in RequestAppCarEditorEntity.
	 */
	private String carid;// 车辆ID

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCarID(String carID) {
		this.carid = carID;
	}

}
