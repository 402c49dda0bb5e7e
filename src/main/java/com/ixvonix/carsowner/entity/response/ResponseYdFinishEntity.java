package com.ixvonix.carsowner.entity.response;

/**
 * 申请完成接口
 */
public class ResponseYdFinishEntity extends ResponseSuperEntity
{
}
