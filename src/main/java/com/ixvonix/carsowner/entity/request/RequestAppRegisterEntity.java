package com.ixvonix.carsowner.entity.request;

/**
 * 用户注册 请求参数
 */
public class RequestAppRegisterEntity extends RequestSuperEntity {

	private String sjh;// 手机号（登录名）
	private String password;// 密码（md5）
	private String vcode;// 短信验证码
	private String deviceid;// 设备ID
	private String type;// 用户类型："0" 车主

	/**
	 * The device id comes before the user type here, the reverse of RequestAppLoginEntity.
	 */
	public RequestAppRegisterEntity(String sjh, String password, String vcode, String deviceid,
			String type) {
		super();
		this.sjh = sjh;
		this.password = password;
		this.vcode = vcode;
		this.deviceid = deviceid;
		this.type = type;
	}

}
