/*
 * Response holding a single detail object whose fields are all Strings describing one vehicle. The
 * detail class is an inner, non-static class, so each instance is tied to an enclosing response
 * object. Every accessor reads or writes its field directly, with no checks or conversion.
 */
package com.ixvonix.carsowner.entity.response;

/**
 * 获取车辆详细信息 返回参数
 * 
 * 
 */
public class ResponseAppCarDetailEntity extends ResponseSuperEntity {

	/**
	 * Null until setData is called; getData returns whichever reference was last set.
	 */
	private AppCarDetailData data;

	public void setData(AppCarDetailData data) {
		this.data = data;
	}

	public AppCarDetailData getData() {
		return this.data;
	}

	/**
	 * Not static, so outside code must create it as response.new AppCarDetailData(); its
	 * constructor takes the enclosing instance, so reflective no-arg construction fails unless the
	 * class is made static.
	 */
	public class AppCarDetailData {
		private String carid;

		private String carimg;

		private String carbodyimg;

		private String cph;

		private String cllx;

		private String ljpp;

		private String cxcd;

		private String zdzl;

		private String boxbrand;
		
		private String ysxl;


		private String scsjh; //线路
		
		private String pj;
		
		private String positivecomment; // 四个属性评论原因，按照顺序应该为：好评，中评，差评，备注。
		
		private String moderatecomment;
		private String negativecomment;
		private String breakcomment;
		
		private String isxsz; //行驶证（0不要，1要）
		private String isgps; //有无gps（0不，1要）
		private String iszhuanche; //是否转车（0不，1要）
		private String ishsx; //货栓绳（0不要，1要）

		public void setCarid(String carid) {
			this.carid = carid;
		}

		public String getCarid() {
			return carid;
		}

		public void setCarimg(String carimg) {
			this.carimg = carimg;
		}

		public String getCarimg() {
			return this.carimg;
		}

		public void setCarbodyimg(String carbodyimg) {
			this.carbodyimg = carbodyimg;
		}

		public String getCarbodyimg() {
			return this.carbodyimg;
		}

		public void setCph(String cph) {
			this.cph = cph;
		}

		public String getCph() {
			return this.cph;
		}

		public void setCllx(String cllx) {
			this.cllx = cllx;
		}

		public String getCllx() {
			return this.cllx;
		}

		/**
		 * setLipp writes the same field ljpp as setLjpp further down, so either name sets the
		 * value getLjpp returns; removing one breaks any caller that uses that name.
		 */
		public void setLipp(String ljpp) {
			this.ljpp = ljpp;
		}

		public String getLjpp() {
			return this.ljpp;
		}

		public void setZdzl(String zdzl) {
			this.zdzl = zdzl;
		}

		public String getZdzl() {
			return this.zdzl;
		}

		public void setCxcd(String cxcd) {
			this.cxcd = cxcd;
		}

		public String getCxcd() {
			return this.cxcd;
		}

		public void setBoxbrand(String boxbrand) {
			this.boxbrand = boxbrand;
		}

		public String getBoxbrand() {
			return this.boxbrand;
		}

		public void setYsxl(String ysxl) {
			this.ysxl = ysxl;
		}

		public String getYsxl() {
			return this.ysxl;
		}

		public void setScsjh(String scsjh) {
			this.scsjh = scsjh;
		}

		public String getScsjh() {
			return this.scsjh;
		}

		public String getPj() {
			return pj;
		}

		public void setPj(String pj) {
			this.pj = pj;
		}
		
		/**
		 * The four comment getters return the raw strings as set and fall back to no default, so
		 * an unset one returns null.
		 */
		public String getPositivecomment() {
			return positivecomment;
		}

		public void setPositivecomment(String positivecomment) {
			this.positivecomment = positivecomment;
		}

		public String getModeratecomment() {
			return moderatecomment;
		}

		public void setModeratecomment(String moderatecomment) {
			this.moderatecomment = moderatecomment;
		}

		public String getNegativecomment() {
			return negativecomment;
		}

		public void setNegativecomment(String negativecomment) {
			this.negativecomment = negativecomment;
		}

		public String getBreakcomment() {
			return breakcomment;
		}

		public void setBreakcomment(String breakcomment) {
			this.breakcomment = breakcomment;
		}

		

		public String getIsxsz() {
			return isxsz;
		}

		public void setIsxsz(String isxsz) {
			this.isxsz = isxsz;
		}

		public String getIsgps() {
			return isgps;
		}

		public void setIsgps(String isgps) {
			this.isgps = isgps;
		}

		public String getIszhuanche() {
			return iszhuanche;
		}

		public void setIszhuanche(String iszhuanche) {
			this.iszhuanche = iszhuanche;
		}

		public String getIshsx() {
			return ishsx;
		}

		public void setIshsx(String ishsx) {
			this.ishsx = ishsx;
		}

		/**
		 * Second writer for ljpp alongside setLipp; JavaBeans introspection pairs getLjpp with
		 * this setter, not with setLipp.
		 */
		public void setLjpp(String ljpp) {
			this.ljpp = ljpp;
		}
		
	}
}
