package com.ixvonix.carsowner.entity.request;

/**
 * 用户登录 请求参数
 */
public class RequestAppLoginEntity extends RequestSuperEntity {

	private String sjh;// 手机号（登录名）
	private String password;// 密码（md5）
	private String type;// 用户类型："0" 车主
	private String deviceid;// 设备ID

	/**
	 * The password is the md5 the caller made; this class sends it as given.
	 */
	public RequestAppLoginEntity(String sjh, String password, String type, String deviceid) {
		super();
		this.sjh = sjh;
		this.password = password;
		this.type = type;
		this.deviceid = deviceid;
	}

}
