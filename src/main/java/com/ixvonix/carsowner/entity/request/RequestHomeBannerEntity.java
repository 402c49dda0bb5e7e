/*
 * Adds no fields, so only the inherited base request fields are carried.
 */
package com.ixvonix.carsowner.entity.request;

public class RequestHomeBannerEntity extends RequestSuperEntity {

	public RequestHomeBannerEntity() {
	}
	
}
