/*
 * Request with a user id, an ydid and a photos string, all fixed by the constructor in that order.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 司机上传卸货凭证集合
 * 
 */
public class RequestYdFinishEntity extends RequestSuperEntity {
	private String uid; // string 用户ID
	private String ydid; // string 运单ID
	/**
	 * Held as one String, not a list; whatever the caller passes is stored and returned unchanged.
	 */
	private String photos;

	public RequestYdFinishEntity(String uid, String ydid, String photos) {
		this.uid = uid;
		this.ydid = ydid;
		this.photos = photos;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getYdid() {
		return ydid;
	}

	public void setYdid(String ydid) {
		this.ydid = ydid;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

}
