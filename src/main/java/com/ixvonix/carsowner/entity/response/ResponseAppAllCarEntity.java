/*
 * Response holding a list of per-vehicle entries, each a static nested class whose fields are all
 * Strings. An entry can be built with one of two positional constructors, or with the empty one
 * followed by setters. The list setter keeps the reference it is given rather than copying it.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.ArrayList;

/**
 * 查询所有车辆信息 返回参数
 * 
 * 
 */
public class ResponseAppAllCarEntity extends ResponseSuperEntity {

	private ArrayList<ResponseAppAllCarCarListEntity> carlist;

	public ArrayList<ResponseAppAllCarCarListEntity> getCarlist() {
		return carlist;
	}

	public void setCarlist(ArrayList<ResponseAppAllCarCarListEntity> carlist) {
		this.carlist = carlist;

	}

	/**
	 * Because the class is static, an entry can be created with new
	 * ResponseAppAllCarCarListEntity() without any enclosing response instance.
	 */
	public static class ResponseAppAllCarCarListEntity {
		private String carid; // 车辆id
		private String hdid; //货单ID
		private String cph; // 车牌号
		private String clll; // 车辆矩阵
		private String cxcd; // 车厢长度
		private String dddd; // 到达时间
		private String ddsj;//该字符串为（最后一次）要去的地点名称
		private String carstate; // 车辆状态
		private String hdtj; // 货单条件
		private String dqwd; // 当前位置
		private String isyan; //是否保护（1:保护,0：不保护）
		private String isbiao; //是否保价（1:保价,0：不保价）
		private String ishuosun; //是否保货损（1:保货损,0：不保货损）
		private String iszhuanche; // 是否转车（0：否，1：是）
		private String pj; // 评价

		/**
		 * Takes thirteen positional Strings, with carState sixth. Neither constructor sets hdid or
		 * ddsj, so both stay null until setLastHdId or setDdsj is called.
		 */
		public ResponseAppAllCarCarListEntity(String carID, String cph,
				String clll, String cxcd, String dddd, String carState,
				String hdtj, String dqwd, String isYan, String isBiao,
				String isHuoSun, String isZhuanChe, String pj) {
			this.carid = carID;
			this.cph = cph;
			this.clll = clll;
			this.cxcd = cxcd;
			this.dddd = dddd;
			this.carstate = carState;
			this.hdtj = hdtj;
			this.dqwd = dqwd;
			this.isyan = isYan;
			this.isbiao = isBiao;
			this.ishuosun = isHuoSun;
			this.iszhuanche = isZhuanChe;
			this.pj = pj;
		}

		/**
		 * Matches the thirteen-argument form minus carState, so a twelve-argument call binds its
		 * sixth value to hdtj and leaves carstate null; a state passed in sixth place here would
		 * be stored and read back as hdtj.
		 */
		public ResponseAppAllCarCarListEntity(String carID, String cph,
				String clll, String cxcd, String dddd, String hdtj,
				String dqwd, String isYan, String isBiao, String isHuoSun,
				String isZhuanChe, String pj) {
			this.carid = carID;
			this.cph = cph;
			this.clll = clll;
			this.cxcd = cxcd;
			this.dddd = dddd;
			this.hdtj = hdtj;
			this.dqwd = dqwd;
			this.isyan = isYan;
			this.isbiao = isBiao;
			this.ishuosun = isHuoSun;
			this.iszhuanche = isZhuanChe;
			this.pj = pj;
		}

		/**
		 * Leaves every field null, for entries filled through setters.
		 */
		public ResponseAppAllCarCarListEntity() {
		}

		public void setCarID(String carID) {
			this.carid = carID;
		}

		public String getCarID() {
			return carid;
		}

		public void setCph(String cph) {
			this.cph = cph;
		}

		public String getCph() {
			return this.cph;
		}

		public void setClll(String clll) {
			this.clll = clll;
		}

		public String getClll() {
			return this.clll;
		}

		public void setCxcd(String cxcd) {
			this.cxcd = cxcd;
		}

		public String getCxcd() {
			return this.cxcd;
		}

		public void setDddd(String dddd) {
			this.dddd = dddd;
		}
		
		
		public String getDdsj() {
			return ddsj;
		}

		public void setDdsj(String ddsj) {
			this.ddsj = ddsj;
		}

		public String getDddd() {
			return this.dddd;
		}

		/**
		 * Returns null for entries made with the twelve-argument constructor until setCarState
		 * runs.
		 */
		public String getCarState() {
			return carstate;
		}

		public void setCarState(String carState) {
			this.carstate = carState;
		}

		public void setHdtj(String hdtj) {
			this.hdtj = hdtj;
		}

		public String getHdtj() {
			return this.hdtj;
		}

		public void setDqwd(String dqwd) {
			this.dqwd = dqwd;
		}

		public String getDqwd() {
			return this.dqwd;
		}

		public void setIsYan(String isYan) {
			this.isyan = isYan;
		}

		public String getIsYan() {
			return this.isyan;
		}

		public void setIsBiao(String isBiao) {
			this.isbiao = isBiao;
		}

		public String getIsBiao() {
			return this.isbiao;
		}

		public void setIsHuoSun(String isHuoSun) {
			this.ishuosun = isHuoSun;
		}

		public String getIsHuoSun() {
			return this.ishuosun;
		}

		public void setIsZhuanChe(String isZhuanChe) {
			this.iszhuanche = isZhuanChe;
		}

		public String getIsZhuanChe() {
			return this.iszhuanche;
		}

		public void setPj(String pj) {
			this.pj = pj;
		}

		public String getPj() {
			return this.pj;
		}

		/**
		 * Reads and writes the field hdid under the name LastHdId; this pair is the only way to
		 * reach hdid from outside.
		 */
		public String getLastHdId() {
			return hdid;
		}

		public void setLastHdId(String lastHdId) {
			this.hdid = lastHdId;
		}

	}
}
