/*
 * Holds a goods-posting request as flat string fields plus two nested objects, one for the loading
 * side and one for the unloading side. Setters overwrite the stored value and getters return it as
 * it is, with nothing parsed, trimmed or checked, so a field that was never set reads back as
 * null. The load and unload objects are built separately, attached through their setters and read
 * back through the same outer instance.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 立即发货
 */
public class RequestAddHdEntity extends RequestSuperEntity {
	
	/**
	 * Starts null and stays null until setLoadInfo is called, so readers must handle null. The
	 * nested class is not static, so a new instance must be created through an existing outer
	 * object, as in outer.new RequestAddHdLoadInfoEntity().
	 */
	private RequestAddHdLoadInfoEntity loadInfo = null;//装货信息
	
	/**
	 * Like loadInfo, this starts null and is filled only through setUnloadInfo.
	 */
	private RequestAddHdUnloadInfoEntity unloadInfo = null;//卸货信息
																			 
	private String uid;
	/**
	 * Kept as text, so the two codes are the strings "1" and "2" rather than numbers, and no other
	 * value is rejected here.
	 */
	private String jiageType; // 1=一口价，2=抢单
	private String hm;  //货名
	private String hlzl;  //货量公斤
	private String hlfs;  //体积
	private String hz;//货重
	private String bz;//备注
	private String wk;//厢体要求代码
	/**
	 * A String rather than a boolean, so whatever flag text the caller passes is stored unchanged.
	 */
	private String isPinChe;//是否是拼车
	private String yj;//押金
	private String fhsheng;//发货时间所在省
	private String fhshi;//  发货时间所在市
	private String fhxian;//    发货时间所在县
	private String shsheng;// 收货时间所在省
	private String shshi;//收货时间所在市
	private String shxian;//收货时间所在县
	private String zdcl;//指定车辆
	private String note; // 备注

	public RequestAddHdLoadInfoEntity getLoadInfo() {
		return loadInfo;
	}

	public void setLoadInfo(RequestAddHdLoadInfoEntity loadInfo) {
		this.loadInfo = loadInfo;
	}

	public RequestAddHdUnloadInfoEntity getUnloadInfo() {
		return unloadInfo;
	}

	public void setUnloadInfo(RequestAddHdUnloadInfoEntity unloadInfo) {
		this.unloadInfo = unloadInfo;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getJiageType() {
		return jiageType;
	}

	public void setJiageType(String jiageType) {
		this.jiageType = jiageType;
	}

	public String getHm() {
		return hm;
	}

	public void setHm(String hm) {
		this.hm = hm;
	}

	public String getHlzl() {
		return hlzl;
	}

	public void setHlzl(String hlzl) {
		this.hlzl = hlzl;
	}

	public String getHlfs() {
		return hlfs;
	}

	public void setHlfs(String hlfs) {
		this.hlfs = hlfs;
	}

	public String getHz() {
		return hz;
	}

	public void setHz(String hz) {
		this.hz = hz;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getWk() {
		return wk;
	}

	public void setWk(String wk) {
		this.wk = wk;
	}

	public String getIsPinChe() {
		return isPinChe;
	}

	public void setIsPinChe(String isPinChe) {
		this.isPinChe = isPinChe;
	}

	public String getYj() {
		return yj;
	}

	public void setYj(String yj) {
		this.yj = yj;
	}

	public String getFhsheng() {
		return fhsheng;
	}

	public void setFhsheng(String fhsheng) {
		this.fhsheng = fhsheng;
	}

	public String getFhshi() {
		return fhshi;
	}

	public void setFhshi(String fhshi) {
		this.fhshi = fhshi;
	}

	public String getFhxian() {
		return fhxian;
	}

	public void setFhxian(String fhxian) {
		this.fhxian = fhxian;
	}

	public String getShsheng() {
		return shsheng;
	}

	public void setShsheng(String shsheng) {
		this.shsheng = shsheng;
	}

	public String getShshi() {
		return shshi;
	}

	public void setShshi(String shshi) {
		this.shshi = shshi;
	}

	public String getShxian() {
		return shxian;
	}

	public void setShxian(String shxian) {
		this.shxian = shxian;
	}

	public String getZdcl() {
		return zdcl;
	}

	public void setZdcl(String zdcl) {
		this.zdcl = zdcl;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Not static, so each instance is tied to an outer RequestAddHdEntity object. It keeps its own
	 * three loading fields and shares no state with the outer object.
	 */
	public class RequestAddHdLoadInfoEntity {
		private String zhdd;  //装货地址 
		private String zhsj;  //装货时间
		private String zhlxr;   //装货联系人
		
		public String getZhdd() {
			return zhdd;
		}
		public void setZhdd(String zhdd) {
			this.zhdd = zhdd;
		}
		public String getZhsj() {
			return zhsj;
		}
		public void setZhsj(String zhsj) {
			this.zhsj = zhsj;
		}
		public String getZhlxr() {
			return zhlxr;
		}
		public void setZhlxr(String zhlxr) {
			this.zhlxr = zhlxr;
		}
		
		
	}
	
	/**
	 * Also a non-static inner class, so it is created through an outer instance. All four fields
	 * are strings with no checks.
	 */
	public class RequestAddHdUnloadInfoEntity {
		private String xhdd;  //卸货地址
		private String xhdh;    //卸货电话
		private String xhlxr; //卸货联系人
		private String xhl;   //卸货量
		
		public String getXhdd() {
			return xhdd;
		}
		public void setXhdd(String xhdd) {
			this.xhdd = xhdd;
		}
		public String getXhlxr() {
			return xhlxr;
		}
		public void setXhlxr(String xhlxr) {
			this.xhlxr = xhlxr;
		}
		public String getXhdh() {
			return xhdh;
		}
		public void setXhdh(String xhdh) {
			this.xhdh = xhdh;
		}
		public String getXhl() {
			return xhl;
		}
		public void setXhl(String xhl) {
			this.xhl = xhl;
		}
	}
	
	
}
