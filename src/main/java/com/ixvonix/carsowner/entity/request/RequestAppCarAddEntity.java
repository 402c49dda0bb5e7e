/*
 * Holds a request that adds a vehicle: the owner ID, three image IDs, the plate number and
 * descriptive vehicle data, all as strings. With no declared constructor, every field starts null
 * and is filled through setters. Nothing is validated or converted, so numeric values such as the
 * load in tonnes and the body length in metres stay in whatever text format the caller used.
 */
package com.ixvonix.carsowner.entity.request;

/*
* 将车辆添加入库
 */


public class RequestAppCarAddEntity extends RequestSuperEntity {
    private String uid;//货主ID
    /**
     * These field names start with a capital letter, so the setters below assign without this. and
     * rely on the lowercase parameter name to avoid shadowing.
     */
    private String Imgid1;//车辆
    private String Imgid2;//身份证
    private String Imgid3;//行驶证
    private String cph;//车牌号
    private String cllx;//车辆类型(数据字典的值)
    private String ljpp;//零件品牌
    private String zdzl;//载重（吨）
    private String cxcd;//车身长度（米）
    private String scsj;//生产时间
    private String ysxl;//营运线路
    private String boxbrand;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImgid1() {
        return Imgid1;
    }

    public void setImgid1(String imgid1) {
        Imgid1 = imgid1;
    }

    public String getImgid2() {
        return Imgid2;
    }

    public void setImgid2(String imgid2) {
        Imgid2 = imgid2;
    }

    public String getImgid3() {
        return Imgid3;
    }

    public void setImgid3(String imgid3) {
        Imgid3 = imgid3;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public String getLjpp() {
        return ljpp;
    }

    public void setLjpp(String ljpp) {
        this.ljpp = ljpp;
    }

    public String getZdzl() {
        return zdzl;
    }

    public void setZdzl(String zdzl) {
        this.zdzl = zdzl;
    }

    public String getCxcd() {
        return cxcd;
    }

    public void setCxcd(String cxcd) {
        this.cxcd = cxcd;
    }

    public String getScsj() {
        return scsj;
    }

    public void setScsj(String scsj) {
        this.scsj = scsj;
    }

    public String getYsxl() {
        return ysxl;
    }

    public void setYsxl(String ysxl) {
        this.ysxl = ysxl;
    }

    public String getBoxbrand() {
        return boxbrand;
    }

    public void setBoxbrand(String boxbrand) {
        this.boxbrand = boxbrand;
    }
}
