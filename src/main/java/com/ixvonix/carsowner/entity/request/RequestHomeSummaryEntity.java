/*
 * Holds the single user-ID parameter of a home-summary request, set through setUid.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 首页统计
 */
public class RequestHomeSummaryEntity extends RequestSuperEntity {

	private String uid;// 用户ID

	public void setUid(String uid) {
		this.uid = uid;
	}

}
