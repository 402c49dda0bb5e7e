/*
 * Holds the user, cargo and vehicle IDs for cancelling a quote. The constructor has no explicit
 * super() call, but Java inserts one, so it behaves like the other constructors here. There is no
 * no-argument constructor.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 取消车辆报价
 */
public class RequestCancelOfferEntity extends RequestSuperEntity {

    private String uid;
    private String cargoid;
    private String carid;

    public RequestCancelOfferEntity(String uid, String cargoid, String carid) {
        this.uid = uid;
        this.cargoid = cargoid;
        this.carid = carid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCargoid() {
        return cargoid;
    }

    public void setCargoid(String cargoid) {
        this.cargoid = cargoid;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }
}
