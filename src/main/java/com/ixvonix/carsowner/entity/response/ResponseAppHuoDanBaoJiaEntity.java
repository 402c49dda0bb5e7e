package com.ixvonix.carsowner.entity.response;

/**
 * 车主报价货单 返回参数
 * 
 * 
 */
public class ResponseAppHuoDanBaoJiaEntity extends ResponseSuperEntity {

	// 返回：0 异常，1 正常
}
