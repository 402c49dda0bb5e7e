/*
 * Carries a list reply of PjContent entries, each holding hl, hm, luxian, content, sj, touxiang
 * and yhm as unparsed strings.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.ArrayList;

public class ResponseGetTruckPjListEntity extends ResponseSuperEntity{
	
	/**
	 * The concrete ArrayList type means setData rejects other List implementations. getData
	 * returns the same list, which stays null until set.
	 */
	private ArrayList<PjContent> data;

	public void setData(ArrayList<PjContent> data) {
		this.data = data;
	}

	public ArrayList<PjContent> getData() {
		return data;
	}

	public class PjContent{
		private String hl;
		private String hm;
		private String luxian;
		private String content;
		/**
		 * sj is kept as text, so sorting entries by it follows character order, not time, unless
		 * every value has the same fixed-width format.
		 */
		private String sj;
		private String touxiang;//头像
		private String yhm;//用户名
		public void setHl(String hl){
			this.hl=hl;
		}
		public String getHl(){
			return this.hl;
		}
		
		public void setHm(String hm){
			this.hm=hm;
		}
		public String getHm(){
			return this.hm;
		}
		
		public void setLuxian(String luxian){
			this.luxian=luxian;
		}
		public String getLuxian(){
			return this.luxian;
		}
		
		public void setContent(String content){
			this.content=content;
		}
		public String getContent(){
			return this.content;
		}
		
		public void setSj(String sj){
			this.sj=sj;
		}
		public String getSj(){
			return this.sj;
		}
		public void setYhm(String yhm) {
			this.yhm = yhm;
		}
		public String getYhm() {
			return yhm;
		}
		public void setTouxiang(String touxiang) {
			this.touxiang = touxiang;
		}
		public String getTouxiang() {
			return touxiang;
		}
	}
}
