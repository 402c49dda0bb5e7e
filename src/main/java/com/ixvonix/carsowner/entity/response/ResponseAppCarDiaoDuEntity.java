package com.ixvonix.carsowner.entity.response;

/**
 * 车辆调度 返回参数
 * 
 * 
 */
public class ResponseAppCarDiaoDuEntity extends ResponseSuperEntity {
	// 正常 1 异常 0
}
