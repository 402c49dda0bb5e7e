/*
 * Turns a ZhuanghuodiEntity or an XiehuodiEntity into one uniform record with place, phone and
 * contact fields, tagged by type. Each constructor copies the source's values once, so later
 * setter calls on the source do not reach this object. Unlike the list and detail responses, it
 * does not extend ResponseSuperEntity and carries no result code. The nested classes are the
 * element types of zhlist and xhlist in ResponseGetYddetailEntity and ResponseGetYdlistEntity.
 */
package com.ixvonix.carsowner.entity.response;

/**
 * 装货地和卸货地的信息的Entity
 */
public class ResponsePublicZhuanghuodiXiehuodiEntity
{
	private int type; // 0为装货地，1为卸货地

	private String indexStr;

	private String dd; // 地点

	private String dh; // 电话

	private String lxr; // 联系人

	private String hl; // 货量

	/**
	 * A null argument throws NullPointerException, and hl is not set here, so it stays null for
	 * this variant.
	 */
	public ResponsePublicZhuanghuodiXiehuodiEntity(ZhuanghuodiEntity zhuanghuodi)
	{
		this.type = 0;
		this.dd = zhuanghuodi.getZhdd();
		this.dh = zhuanghuodi.getZhdh();
		this.lxr = zhuanghuodi.getZhlxr();
	}

	public ResponsePublicZhuanghuodiXiehuodiEntity(XiehuodiEntity xiehuodi)
	{
		this.type = 1;
		this.dd = xiehuodi.getXhdd();
		this.dh = xiehuodi.getXhdh();
		this.lxr = xiehuodi.getXhlxr();
		// Only this variant fills hl, taken from the source's xhl.
		this.hl = xiehuodi.getXhl();
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Accepts any int, while the constructors set only 0 or 1.
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	public String getDd()
	{
		return dd;
	}

	public void setDd(String dd)
	{
		this.dd = dd;
	}

	public String getDh()
	{
		return dh;
	}

	public void setDh(String dh)
	{
		this.dh = dh;
	}

	public String getLxr()
	{
		return lxr;
	}

	public void setLxr(String lxr)
	{
		this.lxr = lxr;
	}

	public String getHl()
	{
		return hl;
	}

	public void setHl(String hl)
	{
		this.hl = hl;
	}

	public String getIndexStr()
	{
		return indexStr;
	}

	/**
	 * Neither constructor sets indexStr, so it stays null until this setter runs.
	 */
	public void setIndexStr(String indexStr)
	{
		this.indexStr = indexStr;
	}

	public class ZhuanghuodiEntity
	{
		private String zhdd; // 装货地

		private String zhdh; // 联系电话

		private String zhlxr; // 联系人

		public String getZhdd()
		{
			return zhdd;
		}

		public void setZhdd(String zhdd)
		{
			this.zhdd = zhdd;
		}

		public String getZhdh()
		{
			return zhdh;
		}

		public void setZhdh(String zhdh)
		{
			this.zhdh = zhdh;
		}

		public String getZhlxr()
		{
			return zhlxr;
		}

		public void setZhlxr(String zhlxr)
		{
			this.zhlxr = zhlxr;
		}
	}

	public class XiehuodiEntity
	{
		private String xhdd; // 卸货地

		private String xhdh; // 联系电话

		private String xhlxr; // 联系人

		private String xhl; // 货量

		public String getXhdd()
		{
			return xhdd;
		}

		public void setXhdd(String xhdd)
		{
			this.xhdd = xhdd;
		}

		public String getXhlxr()
		{
			return xhlxr;
		}

		public void setXhlxr(String xhlxr)
		{
			this.xhlxr = xhlxr;
		}

		public String getXhdh()
		{
			return xhdh;
		}

		public void setXhdh(String xhdh)
		{
			this.xhdh = xhdh;
		}

		public String getXhl()
		{
			return xhl;
		}

		public void setXhl(String xhl)
		{
			this.xhl = xhl;
		}
	}
}
