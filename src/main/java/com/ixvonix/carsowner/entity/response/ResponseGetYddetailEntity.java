/*
 * Holds one detail record under data, beside the result code and message inherited from
 * ResponseSuperEntity. The nested Data class keeps every value as a String, the time fields
 * included, plus two lists of ZhuanghuodiEntity and XiehuodiEntity taken from
 * ResponsePublicZhuanghuodiXiehuodiEntity. Accessors only store and return references, with no
 * parsing, checks or copying, so any conversion is left to the caller.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity.XiehuodiEntity;
import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity.ZhuanghuodiEntity;

public class ResponseGetYddetailEntity extends ResponseSuperEntity
{
	/**
	 * Null until setData runs, so getData can return null, and reading nested fields through it
	 * then throws NullPointerException.
	 */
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
	 * Non-static inner class, so each Data instance is bound to an enclosing
	 * ResponseGetYddetailEntity, and outside code must create it through an outer instance, as in
	 * outer.new Data().
	 */
	public class Data
	{
		private String sjh;
		private String cph;
		private String cargoauth;
		private String cllx;
		private String pj;
		private String xszyz;
		private String gbyz;
		private String specialcarauth;
		/**
		 * The getter hands back this same list object, so changes a caller makes to it show up in
		 * this record.
		 */
		private List<ZhuanghuodiEntity> zhlist;
		private List<XiehuodiEntity> xhlist;
		private String carimage;//车辆图片
		private String carid;
		private String state;
		private String finishuid;
		private String zzflag;
		/**
		 * Both times stay as unparsed strings, and no format is enforced here.
		 */
		private String starttime;//开始时间
		private String endtime;//结束时间

		public void setCph(String cph)
		{
			this.cph = cph;
		}

		public String getCph()
		{
			return cph;
		}

		public void setSjh(String sjh)
		{
			this.sjh = sjh;
		}

		public String getSjh()
		{
			return sjh;
		}

		public void setCllx(String cllx)
		{
			this.cllx = cllx;
		}

		public String getCllx()
		{
			return cllx;
		}

		public void setPj(String pj)
		{
			this.pj = pj;
		}

		public String getPj()
		{
			return pj;
		}

		public void setXszyz(String xszyz)
		{
			this.xszyz = xszyz;
		}

		public String getXszyz()
		{
			return xszyz;
		}

		public void setGbyz(String gbyz)
		{
			this.gbyz = gbyz;
		}

		public String getGbyz()
		{
			return gbyz;
		}

		public String getCargoauth()
		{
			return cargoauth;
		}

		public void setCargoauth(String cargoauth)
		{
			this.cargoauth = cargoauth;
		}

		public String getSpecialcarauth()
		{
			return specialcarauth;
		}

		public void setSpecialcarauth(String specialcarauth)
		{
			this.specialcarauth = specialcarauth;
		}

		public List<ZhuanghuodiEntity> getZhlist()
		{
			return zhlist;
		}

		public void setZhlist(List<ZhuanghuodiEntity> zhlist)
		{
			this.zhlist = zhlist;
		}

		public List<XiehuodiEntity> getXhlist()
		{
			return xhlist;
		}

		public void setXhlist(List<XiehuodiEntity> xhlist)
		{
			this.xhlist = xhlist;
		}

		public String getCarimage()
		{
			return carimage;
		}

		public void setCarimage(String carimage)
		{
			this.carimage = carimage;
		}

		public String getCarid()
		{
			return carid;
		}

		public void setCarid(String carid)
		{
			this.carid = carid;
		}

		public String getState()
		{
			return state;
		}

		public void setState(String state)
		{
			this.state = state;
		}

		public String getFinishuid()
		{
			return finishuid;
		}

		public void setFinishuid(String finishuid)
		{
			this.finishuid = finishuid;
		}

		public String getZzflag()
		{
			return zzflag;
		}

		public void setZzflag(String zzflag)
		{
			this.zzflag = zzflag;
		}

		public String getStarttime()
		{
			return starttime;
		}

		public void setStarttime(String starttime)
		{
			this.starttime = starttime;
		}

		public String getEndtime()
		{
			return endtime;
		}

		public void setEndtime(String endtime)
		{
			this.endtime = endtime;
		}
	}
}
