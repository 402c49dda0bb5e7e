package com.ixvonix.carsowner.entity.response;

/**
 * 删除某车 返回参数
 * 
 * 
 */
public class ResponseAppCarDelEntity extends ResponseSuperEntity {
	// 正常 1；异常 0(例如：库存中有货物，不能删除)
}
