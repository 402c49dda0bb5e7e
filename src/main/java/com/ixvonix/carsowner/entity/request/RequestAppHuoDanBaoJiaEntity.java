/*
 * Holds a quote on a cargo order: user, vehicle and order IDs, a price, a carrying amount and a
 * time value, all as strings. The only constructor takes all six in that order. Price and amount
 * are not parsed, so their format is whatever the caller supplies.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 货单抢单报价
 */
public class RequestAppHuoDanBaoJiaEntity extends RequestSuperEntity {
	private String uid;//用户ID
	private String carid;//车辆ID
	private String hdid;//货单ID
	private String jg;//价格
	private String cyl;//承运量
	private String sdsj;//时段时间
	
	
	
	/**
	 * The parameters carID and hdID are spelled differently from the fields they fill, carid and
	 * hdid.
	 */
	public RequestAppHuoDanBaoJiaEntity(String uid, String carID,
			String hdID, String jg, String cyl, String sdsj) {
		super();
		this.uid = uid;
		this.carid = carID;
		this.hdid = hdID;
		this.jg = jg;
		this.cyl = cyl;
		this.sdsj = sdsj;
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
	public String getHdid() {
		return hdid;
	}
	public void setHdid(String hdid) {
		this.hdid = hdid;
	}
	public String getJg() {
		return jg;
	}
	public void setJg(String jg) {
		this.jg = jg;
	}
	public String getCyl() {
		return cyl;
	}
	public void setCyl(String cyl) {
		this.cyl = cyl;
	}
	public String getSdsj() {
		return sdsj;
	}
	public void setSdsj(String sdsj) {
		this.sdsj = sdsj;
	}
	

}
