/*
 * Models the login reply. The token and uid sit at top level beside data, and data wraps a single
 * UserDetail that in turn holds a Homepage and a list of Banner entries. Callers walk
 * getData().getUserDetail() and must check each step for null, since nothing here fills in
 * defaults. Every inner class is non-static, so building one by hand needs an enclosing
 * ResponseAppLoginEntity.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

public class ResponseAppLoginEntity extends ResponseSuperEntity {

	private Data data;
	private String token;
	/**
	 * Kept apart from UserDetail.uid, and nothing here keeps the two in step, so a caller should
	 * read consistently from one of them.
	 */
	private String uid;

	public void setData(Data date) {
		this.data = date;
	}

	public Data getData() {
		return data;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public class Data {
		private UserDetail userdetail;

		public UserDetail getUserDetail() {
			return userdetail;
		}

		/**
		 * Named setUseDetail, it writes the same userdetail field that getUserDetail reads.
		 * Bean-style tools will therefore see the setter and the getter as two different
		 * properties.
		 */
		public void setUseDetail(UserDetail userDetail) {
			this.userdetail = userDetail;
		}
	}

	public class UserDetail {
		private String xm;
		private String sjh;
		private String headimage;
		private String uid;
		private String pj;
		private String lybl;// 承运单成功率
		private Homepage homepage;
		private List<Banner> banner;
		private String olduser;//是否注册的新用户

		public String getOlduser() {
			return olduser;
		}

		public void setOlduser(String olduser) {
			this.olduser = olduser;
		}

		public void setXm(String xm) {
			this.xm = xm;
		}

		public String getXm() {
			return xm;
		}

		public void setSjh(String sjh) {
			this.sjh = sjh;
		}

		public String getSjh() {
			return sjh;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUid() {
			return uid;
		}

		/**
		 * This pair and getHeadimage/setHeadimage below share the headimage field, so either
		 * setter overwrites what both getters return.
		 */
		public void setHeadImage(String headImage) {
			this.headimage = headImage;
		}

		public String getHeadImage() {
			return headimage;
		}

		public void setPj(String pj) {
			this.pj = pj;
		}

		public String getPj() {
			return pj;
		}

		public void setLybl(String lybl) {
			this.lybl = lybl;
		}

		public String getLybl() {
			return lybl;
		}

		public Homepage getHomepage() {
			return homepage;
		}

		public void setHomepage(Homepage homepage) {
			this.homepage = homepage;
		}

		public void setBanner(List<Banner> banner) {
			this.banner = banner;
		}

		public List<Banner> getBanner() {
			return banner;
		}

		public String getHeadimage() {
			return headimage;
		}

		public void setHeadimage(String headimage) {
			this.headimage = headimage;
		}

	}

	public class Homepage {
		private String msg1;

		public void setMsg1(String msg1) {
			this.msg1 = msg1;
		}

		public String getMsg1() {
			return msg1;
		}

		public void setMsg2(String msg2) {
			this.msg2 = msg2;
		}

		public String getMsg2() {
			return msg2;
		}

		/**
		 * Declared after its accessors; Java fields are visible throughout the class, so the order
		 * has no effect.
		 */
		private String msg2;
	}

	public class Banner {
		private String img;
		private String imgtxt;
		private String imgurl;
		private String href;

		public void setImg(String img) {
			this.img = img;
		}

		public String getImg() {
			return img;
		}

		public void setImgtxt(String imgtxt) {
			this.imgtxt = imgtxt;
		}

		public String getImgtxt() {
			return imgtxt;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public String getImgurl() {
			return imgurl;
		}

		public String getHref() {
			return href;
		}

		public void setHref(String href) {
			this.href = href;
		}

	}

}
