/*
 * Holds a list of cargo records under data, beside the inherited result code and message. Each
 * nested Data keeps every value, weights, temperatures and dates included, as an unparsed String
 * with a plain getter and setter. Nothing relates the fields to each other, so no check ties the
 * two temperature bounds or the two places together.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

public class ResponseHotCityCarCargoListEntity extends ResponseSuperEntity
{
	/**
	 * Returned as stored, so a null list or an empty one reaches the caller unchanged.
	 */
	private List<Data> data;

	public List<Data> getData()
	{
		return data;
	}

	public void setData(List<Data> data)
	{
		this.data = data;
	}

	/**
	 * Non-static inner class, so each element is bound to an enclosing
	 * ResponseHotCityCarCargoListEntity.
	 */
	public class Data
	{
		private String cargoid;// (货物id),
		private String cargoname;// (货物名),
		private String cargoweight;// (货物重量),
		/**
		 * Both temperature bounds are strings, so any numeric comparison needs parsing by the
		 * caller.
		 */
		private String cargotemper1;// (货物最低温度),
		private String cargotemper2;// (货物最高温度),
		private String place1;// (起点城市),
		private String place2;// (终点城市),
		private String mixlimit;// (混载限制),
		/**
		 * The date is an unparsed string, and no format is checked here.
		 */
		private String loadtime;// (装货日期),
		private String cargostate;// (货物状态),
		private String note;// (货物备注)

		public void setCargoid(String cargoid)
		{
			this.cargoid = cargoid;
		}

		public String getCargoid()
		{
			return cargoid;
		}

		public void setCargoname(String cargoname)
		{
			this.cargoname = cargoname;
		}

		public String getCargoname()
		{
			return cargoname;
		}

		public void setCargoweight(String cargoweight)
		{
			this.cargoweight = cargoweight;
		}

		public String getCargoweight()
		{
			return cargoweight;
		}

		public void setCargotemper1(String cargotemper1)
		{
			this.cargotemper1 = cargotemper1;
		}

		public String getCargotemper1()
		{
			return cargotemper1;
		}

		public void setCargotemper2(String cargotemper2)
		{
			this.cargotemper2 = cargotemper2;
		}

		public String getCargotemper2()
		{
			return cargotemper2;
		}

		public void setPlace1(String place1)
		{
			this.place1 = place1;
		}

		public String getPlace1()
		{
			return place1;
		}

		public void setPlace2(String place2)
		{
			this.place2 = place2;
		}

		public String getPlace2()
		{
			return place2;
		}

		public void setMixlimit(String mixlimit)
		{
			this.mixlimit = mixlimit;
		}

		public String getMixlimit()
		{
			return mixlimit;
		}

		public void setLoadtime(String loadtime)
		{
			this.loadtime = loadtime;
		}

		public String getLoadtime()
		{
			return loadtime;
		}

		public void setCargostate(String cargostate)
		{
			this.cargostate = cargostate;
		}

		public String getCargostate()
		{
			return cargostate;
		}

		public void setNote(String note)
		{
			this.note = note;
		}

		public String getNote()
		{
			return note;
		}
	}
}
