package com.ixvonix.carsowner.entity.response;

/**  
 * 设置真实手机号-实体类 
 */
public class ResponseSetVerifyPhoneEntity extends ResponseSuperEntity
{

}
