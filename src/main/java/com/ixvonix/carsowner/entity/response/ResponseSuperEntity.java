/*
 * Base of the response entities here, holding an int result code, 0 until set, and a message
 * string, null until set.
 */
package com.ixvonix.carsowner.entity.response;

/**
 * 所有Responce Entity的父类
 * 
 */
public class ResponseSuperEntity
{
	/**
	 * 返回值
	 */
	private int fhz;
	/**
	 * 返回描述信息
	 */
	private String fhxx;

	public void setFhz(int fhz)
	{
		this.fhz = fhz;
	}

	public int getFhz()
	{
		return fhz;
	}

	public void setFhxx(String fhxx)
	{
		this.fhxx = fhxx;
	}

	public String getFhxx()
	{
		return fhxx;
	}
}
