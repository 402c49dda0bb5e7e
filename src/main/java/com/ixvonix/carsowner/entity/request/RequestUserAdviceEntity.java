/*
 * Carries a feedback submission: the user ID and the feedback text. Each is filled by its own
 * setter, which stores the value unchanged.
 */
package com.ixvonix.carsowner.entity.request;

/**
 * 意见反馈
 */
public class RequestUserAdviceEntity extends RequestSuperEntity {

	private String uid;// 用户ID
	private String advice;// 反馈内容（调用方已做URL编码）

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

}
