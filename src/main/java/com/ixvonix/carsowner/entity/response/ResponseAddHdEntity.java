package com.ixvonix.carsowner.entity.response;

/**
 * 发货接口 返回参数
 * 
 * 
 */
public class ResponseAddHdEntity extends ResponseSuperEntity {

	// 返回：
	// 1 正常 0异常
}
