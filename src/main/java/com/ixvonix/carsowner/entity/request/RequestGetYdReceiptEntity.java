/*
 * Holds the user ID and ydid for a receipt request. The constructor has no explicit super() call,
 * but Java adds one, so construction matches the classes that write it out.
 */
package com.ixvonix.carsowner.entity.request;

//获取运单信息回执
public class RequestGetYdReceiptEntity extends RequestSuperEntity {
	private String uid;
	private String ydid;


    public RequestGetYdReceiptEntity(String uid, String ydid) {
        this.uid = uid;
        this.ydid = ydid;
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
}
