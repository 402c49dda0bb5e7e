/*
 * Request holding a user id, a cargo id, an order type and five string flags. It has only the
 * implicit no-arg constructor, so every field stays null until its setter runs.
 */
package com.ixvonix.carsowner.entity.request;

public class RequestHdppclListEntity extends RequestSuperEntity {

	private String uid;

	private String cargoId;
	private String orderType;//(1，推荐列表 2，发货列表）
	private String isbj;// 是否保价（1：不保价 2：保价）
	private String Isxsz;  //行驶证（0不要，1要）
	private String Isgb; // 有无进站、定位（0不，1要）
	private String Iszc; //  是否转车（0不，1要）
	private String Ishsx;//  货栓绳（0不要，1要）

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCargoId() {
		return cargoId;
	}

	public void setCargoId(String cargoId) {
		this.cargoId = cargoId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getIsbj() {
		return isbj;
	}

	public void setIsbj(String isbj) {
		this.isbj = isbj;
	}

	public String getIsxsz() {
		return Isxsz;
	}

	public void setIsxsz(String isxsz) {
		// The parameter isxsz differs from the field Isxsz only in case, so the assignment needs
		// no this. prefix; naming the parameter Isxsz would turn the line into a self-assignment,
		// and the same holds for the three setters below.
		Isxsz = isxsz;
	}

	public String getIsgb() {
		return Isgb;
	}

	public void setIsgb(String isgb) {
		Isgb = isgb;
	}

	public String getIszc() {
		return Iszc;
	}

	public void setIszc(String iszc) {
		Iszc = iszc;
	}

	public String getIshsx() {
		return Ishsx;
	}

	public void setIshsx(String ishsx) {
		Ishsx = ishsx;
	}

}
