/*
 * Holds only the phone number for a text-code request. The number is passed to the constructor and
 * stored unchanged.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 获取短信验证码
 */
public class RequestGetSMSvCodeEntity extends RequestSuperEntity {

	
	private String sjh;//手机号码

	public RequestGetSMSvCodeEntity(String sjh) {
		super();
		this.sjh = sjh;
	}

	public String getSjh() {
		return sjh;
	}

	public void setSjh(String sjh) {
		this.sjh = sjh;
	}
	
	
}
