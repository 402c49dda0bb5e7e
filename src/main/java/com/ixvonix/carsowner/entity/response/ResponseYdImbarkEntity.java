package com.ixvonix.carsowner.entity.response;

/**
 * 运单开始执行接口
 */
public class ResponseYdImbarkEntity extends ResponseSuperEntity
{
}
