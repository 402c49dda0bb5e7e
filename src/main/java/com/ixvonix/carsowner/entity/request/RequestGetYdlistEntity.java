/*
 * Holds a user id and three string selectors for a list request, all set through the constructor
 * on top of the inherited base request fields.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 获取运单列表接口 请求参数
 * 
 * 
 */
public class RequestGetYdlistEntity extends RequestSuperEntity {

	private String uid; // string 用户ID
	private String ydlx;// string 运单列表类型 1：全部 2：草稿（待提交），3：未完成，4：已完成，5：拒绝的
	private String fyys;// 费用议事--- 0全部 ，1议事，2不议事
	private String mysl;
	
	
	/**
	 * 
	 * @param uid
	 *            用户id
	 * @param ydlx
	 */
	public RequestGetYdlistEntity(String uid, String ydlx, String fyys, String mysl) {
		this.uid = uid;
		this.ydlx = ydlx;
		this.fyys = fyys;
		this.mysl = mysl;
	}
	

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getYdlx() {
		return ydlx;
	}

	public void setYdlx(String ydlx) {
		this.ydlx = ydlx;
	}
	
	public String getFyys() {
		return fyys;
	}


	public void setFyys(String fyys) {
		this.fyys = fyys;
	}


	public String getMysl() {
		return mysl;
	}


	public void setMysl(String mysl) {
		this.mysl = mysl;
	}

}
