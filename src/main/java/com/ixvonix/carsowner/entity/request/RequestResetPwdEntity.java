/*
 * Holds three strings, all passed to the constructor.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 重置密码 请求参数
 * 
 * 
 */
public class RequestResetPwdEntity extends RequestSuperEntity {
	private String sjh;// 手机号
	private String vcode;// 验证码
	private String newpwd;// 新密码
	

	public RequestResetPwdEntity(String sjh, String yzm, String newpwd) {
		super();
		this.sjh = sjh;
		this.vcode = yzm;
		this.newpwd = newpwd;
	}

	public String getSjh() {
		return sjh;
	}

	public void setSjh(String sjh) {
		this.sjh = sjh;
	}

	/**
	 * getYzm, setYzm and the constructor's yzm parameter all reach the field vcode, so code that
	 * reads fields by name sees vcode, not yzm.
	 */
	public String getYzm() {
		return vcode;
	}

	public void setYzm(String yzm) {
		this.vcode = yzm;
	}

	public String getNewpwd() {
		return newpwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

	

}
