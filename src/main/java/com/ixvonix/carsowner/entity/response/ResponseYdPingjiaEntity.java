package com.ixvonix.carsowner.entity.response;

/**
 * 订单评价接口
 */
public class ResponseYdPingjiaEntity extends ResponseSuperEntity
{
}
