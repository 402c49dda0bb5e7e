/*
 * Holds a phone-number change: user ID plus the new and old numbers, each with its own
 * verification code. With no constructor, every field starts null. Nothing links a code to its
 * number or checks that both pairs are present.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 车主修改实名手机号
 */
public class RequestChangPhoneEntity extends RequestSuperEntity {

	private String uid;
    private String newphone;
    private String newvcode;//新手机的验证码
    private String oldphone;
    private String oldvcode;//旧手机的验证码

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNewphone() {
        return newphone;
    }

    public void setNewphone(String newphone) {
        this.newphone = newphone;
    }

    /**
     * The accessors use the VCode capitalisation, while the fields are the lowercase newvcode and
     * oldvcode.
     */
    public String getNewVcode() {
        return newvcode;
    }

    public void setNewVcode(String newVcode) {
        this.newvcode = newVcode;
    }

    public String getOldphone() {
        return oldphone;
    }

    public void setOldphone(String oldphone) {
        this.oldphone = oldphone;
    }

    public String getOldVcode() {
        return oldvcode;
    }

    public void setOldVcode(String oldVcode) {
        this.oldvcode = oldVcode;
    }
}
