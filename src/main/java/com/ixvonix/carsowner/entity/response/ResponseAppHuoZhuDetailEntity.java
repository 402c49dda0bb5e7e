/*
 * Holds the reply for one hzid profile. A single ResponseData carries identity fields, pj, dayauth
 * and four comment fields, all kept as the strings given and reachable only through getData().
 */
package com.ixvonix.carsowner.entity.response;

public class ResponseAppHuoZhuDetailEntity extends ResponseSuperEntity {

	private ResponseData data;

	public ResponseData getData() {
		return data;
	}

	public void setData(ResponseData data) {
		this.data = data;
	}

	public class ResponseData {
		private String hzid;// 货主id
		private String hztx;// 货主头像
		private String hzxm;// 货主姓名
		private String identityauth;// 身份认证 0已认证 <>0未认证,如果已认证则为隐藏实名认证
		private String pj;// 货主评价
		private String dayauth;

		/**
		 * These values are stored as given; any numeric meaning must be parsed by the caller.
		 */
		private String positivecomment;
		private String moderatecomment;
		private String negativecomment;
		private String breakcomment;

		public void setHzid(String id) {
			hzid = id;
		}

		public String getHzid() {
			return hzid;
		}

		public void setHztx(String url) {
			hztx = url;
		}

		public String getHztx() {
			return hztx;
		}

		public void setHzxm(String name) {
			hzxm = name;
		}

		public String getHzxm() {
			return hzxm;
		}

		/**
		 * The accessor names use identityAuth while the field is identityauth. Bean-based tools
		 * see the property as identityAuth, field-based ones as identityauth.
		 */
		public void setIdentityAuth(String identityAuth) {
			this.identityauth = identityAuth;
		}

		public String getIdentityAuth() {
			return this.identityauth;
		}

		public void setPj(String pj) {
			this.pj = pj;
		}

		public String getPj() {
			return this.pj;
		}

		/**
		 * Reads and writes dayauth under the name auth24. Bean-style mapping exposes auth24 while
		 * field-based mapping uses dayauth, so change both sides together.
		 */
		public String getAuth24() {
			return this.dayauth;
		}

		public void setAuth24(String auth24) {
			this.dayauth = auth24;
		}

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

	}

}
