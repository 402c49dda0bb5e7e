/*
 * Holds a list of records under data, beside the inherited result code and message. Each nested
 * Data holds string fields plus ZhuanghuodiEntity and XiehuodiEntity lists, stored and returned as
 * given. The one computed value is getBaozhuangLeixing, which turns the numeric bz string into a
 * fixed packaging label and yields an empty string whenever bz cannot be mapped.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity.XiehuodiEntity;
import com.ixvonix.carsowner.entity.response.ResponsePublicZhuanghuodiXiehuodiEntity.ZhuanghuodiEntity;

public class ResponseGetYdlistEntity extends ResponseSuperEntity
{
	/**
	 * May be null or empty, and the list object is returned as stored, not copied.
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
	 * Non-static inner class, so every Data element is tied to an enclosing
	 * ResponseGetYdlistEntity instance.
	 */
	public class Data
	{
		private String ydid;
		private String ydnumber;
		private String state;
		private String hm;
		private String phone;
		private String zhsj;
		private String shouhuoshi;
		private String bz;// 包装
		private String note;// 跟踪备注
		private String temp1; // 货物最低温度
		private String temp2; // 货物最高温度
		private String yjpay;// 车主对运单的押金数额
		private String yj;// 押金总额
		private List<ZhuanghuodiEntity> zhlist;
		private List<XiehuodiEntity> xhlist;
		private String hl;// 货物描述
		private String fhshi;// 充许该运单发货时间

		public String getYdid()
		{
			return ydid;
		}

		public void setYdid(String ydid)
		{
			this.ydid = ydid;
		}

		public String getYdnumber()
		{
			return ydnumber;
		}

		public void setYdnumber(String ydnumber)
		{
			this.ydnumber = ydnumber;
		}

		public String getHm()
		{
			return hm;
		}

		public void setHm(String hm)
		{
			this.hm = hm;
		}

		public String getPhone()
		{
			return phone;
		}

		public void setPhone(String phone)
		{
			this.phone = phone;
		}

		public String getHl()
		{
			return hl;
		}

		public void setHl(String hl)
		{
			this.hl = hl;
		}

		public String getBz()
		{
			return bz;
		}

		public void setBz(String bz)
		{
			this.bz = bz;
		}

		public String getTemp1()
		{
			return temp1;
		}

		public void setTemp1(String temp1)
		{
			this.temp1 = temp1;
		}

		public String getTemp2()
		{
			return temp2;
		}

		public void setTemp2(String temp2)
		{
			this.temp2 = temp2;
		}

		public String getFhshi()
		{
			return fhshi;
		}

		public void setFhshi(String fhshi)
		{
			this.fhshi = fhshi;
		}

		public String getZhsj()
		{
			return zhsj;
		}

		public void setZhsj(String zhsj)
		{
			this.zhsj = zhsj;
		}

		public String getYjpay()
		{
			return yjpay;
		}

		public void setYjpay(String yjpay)
		{
			this.yjpay = yjpay;
		}

		public String getShouhuoshi()
		{
			return shouhuoshi;
		}

		public void setShouhuoshi(String shouhuoshi)
		{
			this.shouhuoshi = shouhuoshi;
		}

		public String getYj()
		{
			return yj;
		}

		public void setYj(String yj)
		{
			this.yj = yj;
		}

		public String getNote()
		{
			return note;
		}

		public void setNote(String note)
		{
			this.note = note;
		}

		public String getState()
		{
			return state;
		}

		public void setState(String state)
		{
			this.state = state;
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

		/**
		 * 通过运单的包装类型返回包装名称
		 * 
		 * @return 包装名称
		 */
		public String getBaozhuangLeixing()
		{
			// The empty string is the fallback for a null bz, a non-numeric bz, or any code other
			// than 1, 2 or 3.
			String baozhuangLeixing = "";
			if (getBz() != null)
			{
				int baozhuang = 0;
				try
				{
					// Integer.parseInt rejects surrounding spaces and empty text, so " 2" or ""
					// throw and leave baozhuang at 0.
					baozhuang = Integer.parseInt(getBz());
				}
				catch (NumberFormatException e)
				{
					// The error is only printed; baozhuang keeps its initial 0, which falls
					// through to the default branch.
					e.printStackTrace();
				}
				// Worked cases: bz "2" gives 袋装, bz "3" gives 散装, and bz "4" or "0" gives the
				// empty string.
				switch (baozhuang)
				{
				case 1:
					baozhuangLeixing = "箱装";
					break;
				case 2:
					baozhuangLeixing = "袋装";
					break;
				case 3:
					baozhuangLeixing = "散装";
					break;
				default:
					break;
				}

			}
			return baozhuangLeixing;
		}
	}
}
