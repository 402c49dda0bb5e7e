/*
 * Wraps the rating details of a waybill: the rating level, the star count and the rating text. All
 * three values are strings read through getters on the nested Data object.
 */
package com.ixvonix.carsowner.entity.response;

/**
 * 运单评价详情
 */
public class ResponseGetYdPingjiaDetailEntity extends ResponseSuperEntity {

	private Data data;

	public Data getData() {
		return data;
	}

	public class Data {
		private String pj;// 评价："1" 好评，"2" 中评，"3" 差评
		private String payment;// 星级 "1".."5"
		private String pjnr;// 评价内容

		public String getPj() {
			return pj;
		}

		public String getPayment() {
			return payment;
		}

		public String getPjnr() {
			return pjnr;
		}
	}

}
