/*
 * Holds a company verification request: owner ID, company name and an image ID. With no
 * constructor, all three start null and are filled through setters.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 企业认证
 */
public class RequestAuthenticCorpEntity extends RequestSuperEntity {
	private String uid; //货主ID
	private String corpname;//    企业名称
	private String imgid;//企业信息图片ID
	
	
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getCorpname() {
		return corpname;
	}
	public void setCorpname(String corpname) {
		this.corpname = corpname;
	}
	public String getImgid() {
		return imgid;
	}
	public void setImgid(String imgid) {
		this.imgid = imgid;
	}
	
	
}
