package com.ixvonix.carsowner.entity.request;

/**
 * 上传图片（图片本身作为文件 "_image" 随请求发送）
 */
public class RequestUploadPhotoEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	/**
	 * Names the slot the picture goes to, e.g. "headimg", "sfza", "carimg-" + car id,
	 * "billimg-" + waybill id.
	 */
	private String type;// 图片类型

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setType(String type) {
		this.type = type;
	}

}
