package com.ixvonix.carsowner.entity.response;

/**
 * 停运接口
 */
public class ResponseYdStopEntity extends ResponseSuperEntity
{
}
