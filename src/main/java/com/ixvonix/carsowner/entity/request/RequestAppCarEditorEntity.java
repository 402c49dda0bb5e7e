/*
 * Holds a vehicle edit request: the ID of the vehicle to change, the owner ID, three image IDs and
 * the same descriptive fields used when adding a vehicle, all as strings. Every field starts null,
 * is filled through setters and is read back unchanged. Nothing here checks that carid has been
 * set before the object is used.
 */
package com.ixvonix.carsowner.entity.request;

/*
  修改车辆信息（其中carID为车辆ID，从带车列表中获取）
 */
public class RequestAppCarEditorEntity extends RequestSuperEntity {
        /**
         * The accessors for this field are getCarID and setCarID. Code that maps by bean property
         * therefore sees the name carID, while code that maps by field name sees carid.
         */
        private String carid; //carID
        private String uid;//货主uid
        /**
         * Capitalised field names, so the setters assign without this. because their parameters
         * are spelled in lowercase.
         */
        private String Imgid1;//车辆
        private String Imgid2;//身份证
        private String Imgid3;//行驶证
        private String cph;//车牌号
        private String cllx;//车辆类型
        private String ljpp;//零件品牌
        private String zdzl;//轴定重量
        private String cxcd;//厢体长度
        private String scsj;//生产时间
        private String ysxl;//营运线路
        /**
         * Has no note of its own and, like the other fields, is stored exactly as given.
         */
        private String boxbrand;

        public String getCarID() {
                return carid;
        }

        public void setCarID(String carID) {
                this.carid = carID;
        }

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
