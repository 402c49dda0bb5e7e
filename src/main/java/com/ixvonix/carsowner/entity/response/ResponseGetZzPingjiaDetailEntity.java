/*
 * Wraps the rating left for a terminated waybill: whether it was forgiven, plus the rating text,
 * both as strings.
 */
package com.ixvonix.carsowner.entity.response;

/**
 * 终止运单评价详情
 */
public class ResponseGetZzPingjiaDetailEntity extends ResponseSuperEntity {

	private Data data;

	public Data getData() {
		return data;
	}

	public class Data {
		private String pj;// 评价："1" 谅解，"2" 不谅解
		private String pjnr;// 评价内容

		public String getPj() {
			return pj;
		}

		public String getPjnr() {
			return pjnr;
		}
	}

}
