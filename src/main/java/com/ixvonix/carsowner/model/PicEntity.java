package com.ixvonix.carsowner.model;

/**
 * 图片：ID、地址
 */
public class PicEntity {

	private String picId;// 图片ID
	private String picUrl;// 图片地址
	/**
	 * The third value callers pass; nothing reads it back (the only caller passes "").
	 */
	private String picName;// 图片名称

	public PicEntity(String picId, String picUrl, String picName) {
		this.picId = picId;
		this.picUrl = picUrl;
		this.picName = picName;
	}

	public String getPicId() {
		return picId;
	}

	public String getPicUrl() {
		return picUrl;
	}

}
