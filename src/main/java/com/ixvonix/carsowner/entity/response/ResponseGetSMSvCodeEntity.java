/*
 * Declares nothing, so an instance holds only what ResponseSuperEntity holds.
 */
package com.ixvonix.carsowner.entity.response;

public class ResponseGetSMSvCodeEntity extends ResponseSuperEntity{
	
	//空应答
}
