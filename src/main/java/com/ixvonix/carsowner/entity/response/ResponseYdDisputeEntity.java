package com.ixvonix.carsowner.entity.response;

/**
 * 运单争议处理开始接口
 */
public class ResponseYdDisputeEntity extends ResponseSuperEntity
{
}
