/*
 * Response holding a list of CarCph entries. Each entry is a static nested holder of seven String
 * fields with no declared constructor, so it starts with every field null and is filled through
 * setters.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

/**
 * 车辆页面 返回参数
 * 
 * 
 */
public class ResponseAppAllCphEntity extends ResponseSuperEntity {

	private List<CarCph> carlist;

	/**
	 * Stores the list reference as given with no copy, so later changes to the caller's list show
	 * through getCarlist.
	 */
	public void setCarlist(List<CarCph> carlist) {
		this.carlist = carlist;
	}

	public List<CarCph> getCarlist() {
		return this.carlist;
	}

	/**
	 * Static, so entries can be created without an enclosing response instance.
	 */
	public static class CarCph {
		private String carid;

		private String cph;

		private String state;
		private String errmsg;
		private String dlicenseimg;
		private String carimg;
		private String carbodyimg;

		public void setCarid(String carid) {
			this.carid = carid;
		}

		public String getCarid() {
			return this.carid;
		}

		public void setCph(String cph) {
			this.cph = cph;
		}

		public String getCph() {
			return this.cph;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getErrmsg() {
			return errmsg;
		}

		public void setErrmsg(String errmsg) {
			this.errmsg = errmsg;
		}

		
		

		public String getDlicenseimg() {
			return dlicenseimg;
		}

		public void setDlicenseimg(String dlicenseimg) {
			this.dlicenseimg = dlicenseimg;
		}

		public String getCarimg() {
			return carimg;
		}

		public void setCarimg(String carimg) {
			this.carimg = carimg;
		}

		public String getCarbodyimg() {
			return carbodyimg;
		}

		public void setCarbodyimg(String carbodyimg) {
			this.carbodyimg = carbodyimg;
		}

		
	}
}
