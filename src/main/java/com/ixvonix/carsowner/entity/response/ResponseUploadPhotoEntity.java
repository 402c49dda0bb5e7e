package com.ixvonix.carsowner.entity.response;

/**  
 * 上传行驶证或者运输证-实体类 
 *  
 */
public class ResponseUploadPhotoEntity extends ResponseSuperEntity
{
}
