/*
 * Carries the detail reply for one hdid record. It holds a single nested Data object with owner
 * fields, route and cargo fields, payment and temperature settings, and two lists of entries typed
 * by ResponsePublicZhuanghuodiXiehuodiEntity. Every scalar stays as the String it was set to, with
 * no parsing or checking, so callers must convert and validate values themselves. Reads go through
 * getData(), which returns null until setData has been called.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity.XiehuodiEntity;
import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity.ZhuanghuodiEntity;

public class ResponseAppHuoDanDetailEntity extends ResponseSuperEntity {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * This is a non-static inner class, so code that builds one by hand needs an outer instance,
	 * as in outer.new Data(). Placing fields after their accessors has no effect in Java.
	 */
	public class Data {
		private String hdid;// 活单id
		private String hztx;// 货主头像
		private String hzid;// 货主id
		private String hzxm;// 货主姓名
		/**
		 * Flags here are strings, so test them with "1".equals(auth) rather than ==. An unset
		 * value stays null and matches neither "0" nor "1".
		 */
		private String auth;// 已是隐藏实名认证 0未认证 1已认证
		private String dayauth;// 货主最近24小时认证标示 0隐藏 1显示

		public String getHdid() {
			return hdid;
		}

		public void setHdid(String hdid) {
			this.hdid = hdid;
		}

		public String getHztx() {
			return hztx;
		}

		public void setHztx(String hztx) {
			this.hztx = hztx;
		}

		public String getHzid() {
			return hzid;
		}

		public void setHzid(String hzid) {
			this.hzid = hzid;
		}

		public String getHzxm() {
			return hzxm;
		}

		public void setHzxm(String hzxm) {
			this.hzxm = hzxm;
		}

		public String getAuth() {
			return auth;
		}

		public void setAuth(String auth) {
			this.auth = auth;
		}

		/**
		 * Returns the stored list itself, so adding to or clearing it changes this object. It
		 * stays null until setZhlist is called.
		 */
		public List<ZhuanghuodiEntity> getZhlist() {
			return zhlist;
		}

		public void setZhlist(List<ZhuanghuodiEntity> zhlist) {
			this.zhlist = zhlist;
		}

		public List<XiehuodiEntity> getXhlist() {
			return xhlist;
		}

		public void setXhlist(List<XiehuodiEntity> xhlist) {
			this.xhlist = xhlist;
		}

		/**
		 * Test "0" and "1" explicitly and treat every remaining string as the third case. Mapping
		 * everything that is not "1" to unauthenticated would lose that case.
		 */
		private String hz; // 0 - 未认证 1 - 已认证 other-保密级别
		private List<ZhuanghuodiEntity> zhlist;
		private List<XiehuodiEntity> xhlist;
		private String ytd;
		private String hcd;// 回程地
		private String bz;// 备注
		/**
		 * The codes compare as text: "1" matches, but " 1" or "01" would not, so trim or parse
		 * before switching on the value.
		 */
		private String paytype;// 支付类型 1:全款,2:定金,3:见票付，4:月结
		private String mixlimit;// 预存油卡

		public String getYtd() {
			return ytd;
		}

		public void setYtd(String ytd) {
			this.ytd = ytd;
		}

		public String getHcd() {
			return hcd;
		}

		public void setHcd(String hcd) {
			this.hcd = hcd;
		}

		public String getBz() {
			return bz;
		}

		public void setBz(String bz) {
			this.bz = bz;
		}

		public String getPaytype() {
			return paytype;
		}

		public void setPaytype(String paytype) {
			this.paytype = paytype;
		}

		public String getMixlimit() {
			return mixlimit;
		}

		public void setMixlimit(String mixlimit) {
			this.mixlimit = mixlimit;
		}

		public String getCargotemper1() {
			return cargotemper1;
		}

		public void setCargotemper1(String cargotemper1) {
			this.cargotemper1 = cargotemper1;
		}

		public String getCargotemper2() {
			return cargotemper2;
		}

		public void setCargotemper2(String cargotemper2) {
			this.cargotemper2 = cargotemper2;
		}

		/**
		 * Both bounds are text, so order them only after parsing. As strings "10" sorts before
		 * "9", which would make a 9 to 10 range look reversed.
		 */
		private String cargotemper1; // 货物温度下限
		private String cargotemper2; // 货物温度上限
		private String hzbj;
		private String hdlx;
		private String sfd;
		private String mdd;
		private String hdhw;
		private String hdzl;
		private String fhsj;
		private String bjzt;
		private String jg;
		private String cyl;
		private String sdsj;
		private String note;
		private String qyrz; // 是否企业认证 0未认证 1已认证

		public String getHdlx() {
			return hdlx;
		}

		public void setHdlx(String hdlx) {
			this.hdlx = hdlx;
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

		public String getBjzt() {
			return bjzt;
		}

		public void setBjzt(String bjzt) {
			this.bjzt = bjzt;
		}

		public String getJg() {
			return jg;
		}

		public void setJg(String jg) {
			this.jg = jg;
		}

		public String getCyl() {
			return cyl;
		}

		public void setCyl(String cyl) {
			this.cyl = cyl;
		}

		public String getSdsj() {
			return sdsj;
		}

		public void setSdsj(String sdsj) {
			this.sdsj = sdsj;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getQyrz() {
			return qyrz;
		}

		public void setQyrz(String qyrz) {
			this.qyrz = qyrz;
		}

		public String getDayauth() {
			return dayauth;
		}

		public void setDayauth(String dayauth) {
			this.dayauth = dayauth;
		}

		public String getHz() {
			return hz;
		}

		public void setHz(String hz) {
			this.hz = hz;
		}

		public String getHzbj() {
			return hzbj;
		}

		public void setHzbj(String hzbj) {
			this.hzbj = hzbj;
		}

	}

}
