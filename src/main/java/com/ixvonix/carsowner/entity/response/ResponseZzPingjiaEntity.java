package com.ixvonix.carsowner.entity.response;

/**
 * 转单评价接口
 */
public class ResponseZzPingjiaEntity extends ResponseSuperEntity
{
}
