package com.ixvonix.carsowner.entity.response;

/**
 * 车主抢单 返回参数
 * 
 * 
 */
public class ResponseAppCheZhuQiangDanEntity extends ResponseSuperEntity {

	// 返回参数： 1.占用时间内 2.运单未找到。 3.已有人抢单。

}
