package com.ixvonix.carsowner.entity.response;

/**
 * 删除活单应答
 */
public class ResponseDelHdEntity extends ResponseSuperEntity {
	// 空应答
}
