/*
 * Carries a list reply where each Data entry describes one hdid with cargo, time, city, place and
 * note fields. isPinChe is the only int; every other field is a String.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

public class ResponseGetHdlistEntity extends ResponseSuperEntity {
	
    /**
     * Stays null until setData runs, and getData returns it without copying, so edits made through
     * the getter change this reply.
     */
    private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}
	
	public class Data{
		private String hdid;//活单id
		private String hm;//货名
		private String hl;//货量
		/**
		 * This is text, not a number, so parse it before any arithmetic; "2" + "1" concatenates to
		 * "21".
		 */
		private String carNum;//车票数
		private String bz;//备注
		private String zhsj;//装货时间
		private String fhshi;//发货市
		private String shshi;//收货市
		private String zhdd;//装货地点
		private String xhdd;//卸货地点
		/**
		 * Being a primitive, it defaults to 0 when never set, so an absent value reads the same as
		 * an explicit 0.
		 */
		private int isPinChe;//是否拼车
		private String wk;//始发地是否为外库发货
		/**
		 * This is separate from bz above; the two are set and read independently.
		 */
		private String note;//活单备注
		
		public void setHdid(String hdid){
			this.hdid=hdid;
		}
		
		public String getHdid(){
			return this.hdid;
		}
		
		
		public void setHm(String hm){
			this.hm=hm;
		}
		
		public String getHm(){
			return this.hm;
		}
		
		public void setHl(String hl){
			this.hl=hl;
		}
		
		public String getHl(){
			return this.hl;
		}
		
		public void setBz(String bz){
			this.bz=bz;
		}
		
		public String getBz(){
			return this.bz;
		}
		
		public void setFhshi(String fhshi){
			this.fhshi=fhshi;
		}
		
		public String getFhshi(){
			return this.fhshi;
		}
		
		public void setShshi(String shshi){
			this.shshi=shshi;
		}
		
		public String getShshi(){
			return this.shshi;
		}
		
		public void setWk(String wk){
			this.wk=wk;
		}
		
		public String getWk(){
			return this.wk;
		}
		
		public void setZhsj(String zhsj){
			this.zhsj=zhsj;
		}
		
		public String getZhsj(){
			return this.zhsj;
		}
		
		public void setIsPinChe(int isPinChe){
			this.isPinChe=isPinChe;
		}
		
		public int getIsPinChe(){
			return this.isPinChe;
		}

		public void setZhdd(String zhdd){
			this.zhdd=zhdd;
		}
		
		public String getZhdd(){
			return this.zhdd;
		}
		
		public void setXhdd(String xhdd){
			this.xhdd=xhdd;
		}
		
		public String getXhdd(){
			return this.xhdd;
		}
		
		public void setNote(String note){
			this.note=note;
		}
		
		public String getNote(){
			return this.note;
		}
		
		public void setCarNum(String carNum){
			this.carNum=carNum;
		}
		
		public String getCarNum(){
			return this.carNum;
		}
	
	}
}
