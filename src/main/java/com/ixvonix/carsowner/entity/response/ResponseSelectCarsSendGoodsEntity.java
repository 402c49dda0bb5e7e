package com.ixvonix.carsowner.entity.response;

/**
 * 用来接收订货、抢货、添加货源、修改货源、运单/转单 的 Entity
 */
public class ResponseSelectCarsSendGoodsEntity extends ResponseSuperEntity
{
}
