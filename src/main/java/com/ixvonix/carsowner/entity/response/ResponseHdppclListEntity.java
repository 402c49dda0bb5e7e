/*
 * Holds a data object whose only content is a list of Tj entries, beneath the inherited result
 * code and message. Each Tj is a flat set of string fields, the is-prefixed flags included, kept
 * exactly as received with no parsing into numbers, booleans or times. Reaching an entry takes
 * getData().getTj(), and either step can return null.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

public class ResponseHdppclListEntity extends ResponseSuperEntity
{
	private Data data;

	public Data getData()
	{
		return data;
	}

	public void setData(Data data)
	{
		this.data = data;
	}

	/**
	 * Wrapper whose single field is the tj list; it is non-static, so it is bound to an enclosing
	 * ResponseHdppclListEntity.
	 */
	public class Data
	{
		private List<Tj> tj;

		public void setTj(List<Tj> tj)
		{
			this.tj = tj;
		}

		public List<Tj> getTj()
		{
			return tj;
		}
	}

	/**
	 * Declared directly in the outer class rather than inside Data, and also non-static, so each
	 * Tj holds a reference to an outer ResponseHdppclListEntity, not to a Data.
	 */
	public class Tj
	{
		private String cyl;// (车运力),
		private String bj;// (车辆标记 ),
		private String carid;// (车辆id号),
		private String sdsj;// (锁定时间),
		private String cph;// (车牌号),
		private String carImg;// (车辆图片名字),
		private String isYan;// (是否激活盐运宝),
		private String clll;// (车牌颜色),
		private String isBiao;// (是否激活标轮),
		private String isHuoSun;// (是否激活活损卡),
		private String isZhuanChe;// (是否激活专车),
		private String cxcd;// (车长长度)

		public void setBj(String bj)
		{
			this.bj = bj;
		}

		public String getBj()
		{
			return bj;
		}

		public void setCarid(String carid)
		{
			this.carid = carid;
		}

		public String getCarid()
		{
			return carid;
		}

		public void setCyl(String cyl)
		{
			this.cyl = cyl;
		}

		public String getCyl()
		{
			return cyl;
		}

		public void setSdsj(String sdsj)
		{
			this.sdsj = sdsj;
		}

		public String getSdsj()
		{
			return sdsj;
		}

		public void setCarImg(String carImg)
		{
			this.carImg = carImg;
		}

		public String getCarImg()
		{
			return carImg;
		}

		public void setCph(String cph)
		{
			this.cph = cph;
		}

		public String getCph()
		{
			return cph;
		}

		public void setIsYan(String isYan)
		{
			this.isYan = isYan;
		}

		public String getIsYan()
		{
			return isYan;
		}

		public void setClll(String clll)
		{
			this.clll = clll;
		}

		public String getClll()
		{
			return clll;
		}

		public void setCxcd(String cxcd)
		{
			this.cxcd = cxcd;
		}

		public String getCxcd()
		{
			return cxcd;
		}

		public void setIsBiao(String isBiao)
		{
			this.isBiao = isBiao;
		}

		public String getIsBiao()
		{
			return isBiao;
		}

		public void setIsHuoSun(String isHuoSun)
		{
			this.isHuoSun = isHuoSun;
		}

		public String getIsHuoSun()
		{
			return isHuoSun;
		}

		public void setIsZhuanChe(String isZhuanChe)
		{
			this.isZhuanChe = isZhuanChe;
		}

		public String getIsZhuanChe()
		{
			return isZhuanChe;
		}
	}
}
