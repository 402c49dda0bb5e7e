/*
 * Represents a list reply whose entries sit under hdlist. Each Hdlist entry holds hdid, hzid,
 * temperature, payment, state and other fields for one record, all as unparsed strings. Callers
 * iterate getHdlist(), which is null until setHdlist is called and is returned without copying.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

public class ResponseCarCargoListEntity extends ResponseSuperEntity {

	/**
	 * This list sits under the name hdlist rather than data, as in most sibling replies, so
	 * name-based mapping looks for that key.
	 */
	private List<Hdlist> hdlist;
	
	public List<Hdlist> getHdlist() {
		return hdlist;
	}

	public void setHdlist(List<Hdlist> hdlist) {
		this.hdlist = hdlist;
	}

	/**
	 * Non-static inner class, so creating one by hand takes an outer instance, as in reply.new
	 * Hdlist().
	 */
	public class Hdlist{
		private String hdid;
		private String hzid;
		private String hdsj;
		private String hzbj;
		private String fhshi;
		/**
		 * temper1 and temper2 are text, so compare them only after parsing; as strings "10" sorts
		 * before "9".
		 */
		private String temper1;
		private String temper2;
		private String xhshi;
		private String hm;
		private String hdzl;
		private String fhsj;
		private String sfrz;
		/**
		 * This is a String here, while ResponseGetHdlistEntity.Data holds isPinChe as an int, so
		 * values from the two replies need converting before comparison.
		 */
		private String ispinche;
		private String note;
		/**
		 * state and paytype are codes kept as text. Compare them with equals, not ==, since two
		 * equal strings need not be the same object.
		 */
		private String state;
		private String paytype;
		private String bzlx;
		private String myf;
		private String myw;
		private String arriveddate;
		
		
		public String getArriveddate() {
			return arriveddate;
		}
		public void setArriveddate(String arriveddate) {
			this.arriveddate = arriveddate;
		}
		public String getBzlx() {
			return bzlx;
		}
		public void setBzlx(String bzlx) {
			this.bzlx = bzlx;
		}
		public String getMyf() {
			return myf;
		}
		public void setMyf(String myf) {
			this.myf = myf;
		}
		public String getMyw() {
			return myw;
		}
		public void setMyw(String myw) {
			this.myw = myw;
		}
		public String getPaytype() {
			return paytype;
		}
		public void setPaytype(String paytype) {
			this.paytype = paytype;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		public void setHdid(String id){
			this.hdid=id;
		}
		public String getHdid(){
			return this.hdid;
		}
		public void setHzid(String id){
			this.hzid=id;
		}
		public String getHzid(){
			return this.hzid;
		}
		public void setHdsj(String hdsj){
			this.hdsj=hdsj;
		}
		public String getHdsj(){
			return this.hdsj;
		}
		public void setHzbj(String hzbj){
			this.hzbj=hzbj;
		}
		public String getHzbj(){
			return this.hzbj;
		}
		public void setFhshi(String fhshi){
			this.fhshi=fhshi;
		}
		public String getFhshi(){
			return this.fhshi;
		}
		public void setTemper1(String temper1){
			this.temper1=temper1;
		}
		public String getTemper1(){
			return this.temper1;
		}
		public void setTemper2(String temper2){
			this.temper2=temper2;
		}
		public String getTemper2(){
			return this.temper2;
		}
		public void setXhshi(String xhshi){
			this.xhshi=xhshi;
		}
		public String getXhshi(){
			return this.xhshi;
		}
		public void setHm(String hm){
			this.hm=hm;
		}
		public String getHm(){
			return this.hm;
		}
		public void setHdzl(String hdzl){
			this.hdzl=hdzl;
		}
		public String getHdzl(){
			return this.hdzl;
		}
		public void setFhsj(String fhsj){
			this.fhsj=fhsj;
		}
		public String getFhsj(){
			return this.fhsj;
		}
		public String getSfrz() {
			return sfrz;
		}
		public void setSfrz(String sfrz) {
			this.sfrz = sfrz;
		}
		public String getIspinche() {
			return ispinche;
		}
		public void setIspinche(String ispinche) {
			this.ispinche = ispinche;
		}
		public void setNote(String note){
			this.note=note;
		}
		public String getNote(){
			return this.note;
		}

		
		
	}
	
}
