package com.ixvonix.carsowner.entity.response;

/**
 * 车主确认收款接口
 */
public class ResponseYdConfirmPayEntity extends ResponseSuperEntity
{
}
