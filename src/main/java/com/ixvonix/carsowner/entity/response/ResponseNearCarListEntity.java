/*
 * Holds a list of Carlist entries under the carlist field rather than under data as the sibling
 * response classes do, together with the inherited result code and message. Each Carlist is a flat
 * set of string values, coordinates, speed, temperature and score included, stored and returned
 * without conversion. Callers must parse latitude and longitude themselves before any numeric use.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

public class ResponseNearCarListEntity extends ResponseSuperEntity
{
	/**
	 * Null until setCarlist runs, and the getter returns the same list object, not a copy.
	 */
	private List<Carlist> carlist;

	public List<Carlist> getCarlist()
	{
		return carlist;
	}

	public void setCarlist(List<Carlist> carlist)
	{
		this.carlist = carlist;
	}

	/**
	 * Non-static inner class, so every entry is tied to an enclosing ResponseNearCarListEntity.
	 */
	public class Carlist
	{
		private String isYan;// (是否有盐运宝),
		private String isBiao;// (是否有标轮设备),
		private String isHuoSun;// (是否有活损设备),
		private String isZhuanChe;// (是否有专车设备),
		private String carID;// (车辆id),
		private String cph;// (车牌号),
		private String clll;// (车颜色),
		private String cxcd;// (车长),
		private String temperature;// (温度),
		private String speed;// (速度),
		/**
		 * Latitude and longitude are kept as separate strings, and nothing checks their range or
		 * that both are present.
		 */
		private String latitude;// (纬度),
		private String longitude;// (经度),
		private String score;// (车评分)

		public void setCarID(String carID)
		{
			this.carID = carID;
		}

		public String getCarID()
		{
			return carID;
		}

		public void setCph(String cph)
		{
			this.cph = cph;
		}

		public String getCph()
		{
			return cph;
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

		public void setIsYan(String isYan)
		{
			this.isYan = isYan;
		}

		public String getIsYan()
		{
			return isYan;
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

		public void setLongitude(String longitude)
		{
			this.longitude = longitude;
		}

		public String getLongitude()
		{
			return longitude;
		}

		public void setLatitude(String latitude)
		{
			this.latitude = latitude;
		}

		public String getLatitude()
		{
			return latitude;
		}

		public void setTemperature(String temperature)
		{
			this.temperature = temperature;
		}

		public String getTemperature()
		{
			return temperature;
		}

		public void setSpeed(String speed)
		{
			this.speed = speed;
		}

		public String getSpeed()
		{
			return speed;
		}

		public void setScore(String score)
		{
			this.score = score;
		}

		public String getScore()
		{
			return score;
		}
	}
}
