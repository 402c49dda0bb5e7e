package com.ixvonix.carsowner.entity.response;

/**  
 * 用户建议-实体类 
 *  
 */
public class ResponseUserAdviceEntity extends ResponseSuperEntity
{
}
