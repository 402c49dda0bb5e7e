/*
 * Adds two plain string values, data and errchange, to ResponseSuperEntity. Both are stored and
 * returned unchanged, with no checks.
 */
package com.ixvonix.carsowner.entity.response;

public class ResponseAuthenticCarEntity extends ResponseSuperEntity{

	private String data;
	private String errchange;
	
	public String getErrchange() {
		return errchange;
	}

	public void setErrchange(String errchange) {
		this.errchange = errchange;
	}

	public void setData(String data){
		this.data = data;
	}
	
	public String getData(){
		return data;
	}
	
}
