/*
 * Carries a list reply of CargoOwnerPjContent entries. Each entry pairs pjheadImage and pjname
 * with pjcontent, pjdate and the sfd, mdd, hdhw, hdzl and fhsj values, all as unparsed strings.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.ArrayList;

public class ResponseGetCargoOwnerPjListEntity extends ResponseSuperEntity {
	/**
	 * Declared as ArrayList, so setData accepts only that class, not other List types. The getter
	 * hands back the stored list itself.
	 */
	private ArrayList<CargoOwnerPjContent> data;
	
	
	public void setData(ArrayList<CargoOwnerPjContent> data) {
		this.data = data;
	}

	public ArrayList<CargoOwnerPjContent> getData() {
		return data;
	}

	
	public class CargoOwnerPjContent{
		private String pjheadImage ;//评价人的头像
		private String pjname;//评价人的姓名
		private String pjcontent;
		private String pjdate;
		/**
		 * These five share names with fields of ResponseAppHuoDanDetailEntity.Data, both as
		 * Strings, so values can be copied field for field between the two.
		 */
		private String sfd;
		private String mdd;
		private String hdhw;
		private String hdzl;
		private String fhsj;
		
		public String getPjheadImage() {
			return pjheadImage;
		}
		public void setPjheadImage(String pjheadImage) {
			this.pjheadImage = pjheadImage;
		}
		public String getPjname() {
			return pjname;
		}
		public void setPjname(String pjname) {
			this.pjname = pjname;
		}
		
		public String getPjcontent() {
			return pjcontent;
		}
		public void setPjcontent(String pjcontent) {
			this.pjcontent = pjcontent;
		}
		public String getPjdate() {
			return pjdate;
		}
		public void setPjdate(String pjdate) {
			this.pjdate = pjdate;
		}
		public String getSfd() {
			return sfd;
		}
		public void setSfd(String sfd) {
			this.sfd = sfd;
		}
		public String getMdd() {
			return mdd;
		}
		public void setMdd(String mdd) {
			this.mdd = mdd;
		}
		public String getHdhw() {
			return hdhw;
		}
		public void setHdhw(String hdhw) {
			this.hdhw = hdhw;
		}
		public String getHdzl() {
			return hdzl;
		}
		public void setHdzl(String hdzl) {
			this.hdzl = hdzl;
		}
		public String getFhsj() {
			return fhsj;
		}
		public void setFhsj(String fhsj) {
			this.fhsj = fhsj;
		}
		
	}

	
	
}
