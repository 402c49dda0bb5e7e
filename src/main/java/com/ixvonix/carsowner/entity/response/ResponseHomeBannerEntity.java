/*
 * Holds a list of Banner items, each made of four strings with plain accessors. The list and the
 * strings are stored and returned as given, with no null check, so an absent list stays null.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

public class ResponseHomeBannerEntity extends ResponseSuperEntity
{
	private List<Banner> data;

	public void setData(List<Banner> data)
	{
		this.data = data;
	}

	public List<Banner> getData()
	{
		return data;
	}

	/**
	 * Non-static inner class, so each Banner is bound to an enclosing ResponseHomeBannerEntity.
	 */
	public class Banner
	{
		private String img;
		private String imgtxt;
		private String imgurl;
		private String href;

		public void setImg(String img)
		{
			this.img = img;
		}

		public String getImg()
		{
			return img;
		}

		public void setImgtxt(String imgtxt)
		{
			this.imgtxt = imgtxt;
		}

		public String getImgtxt()
		{
			return imgtxt;
		}

		public void setImgurl(String imgurl)
		{
			this.imgurl = imgurl;
		}

		public String getImgurl()
		{
			return imgurl;
		}

		public String getHref()
		{
			return href;
		}

		public void setHref(String href)
		{
			this.href = href;
		}
	}
}
