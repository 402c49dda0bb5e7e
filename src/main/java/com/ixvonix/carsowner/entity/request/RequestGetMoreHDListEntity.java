package com.ixvonix.carsowner.entity.request;

/**
 * 扩大范围查找货单
 */
public class RequestGetMoreHDListEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String carid;// 车辆ID
	private String type;// 范围："1" 调度省内，"2" 全国
	private String mysl;// 每页数量
	private String fyys;// 页码，从1开始

	/**
	 * Takes mysl before fyys, like RequestAppHuiChengCargoEntity.
	 */
	public RequestGetMoreHDListEntity(String uid, String carid, String type, String mysl,
			String fyys) {
		super();
		this.uid = uid;
		this.carid = carid;
		this.type = type;
		this.mysl = mysl;
		this.fyys = fyys;
	}

}
