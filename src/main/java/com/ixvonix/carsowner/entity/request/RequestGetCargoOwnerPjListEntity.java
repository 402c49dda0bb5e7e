/*
 * Holds a review-list request: user ID, vehicle ID, an hzid value, a type, and the fyys and mysl
 * values, all as strings. With no constructor, every field starts null and must be set one by one.
 * The type field is free text, and no allowed values are enforced here.
 */
package com.ixvonix.carsowner.entity.request;

//获取货主的评论列表
public class RequestGetCargoOwnerPjListEntity extends RequestSuperEntity {
	private String uid;
	private String carid;
	private String hzid;
	private String type;
	private String fyys;
	private String mysl;


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getHzid() {
        return hzid;
    }

    public void setHzid(String hzid) {
        this.hzid = hzid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
