/*
 * Adds two plain string fields, data and errchange, to the inherited result code and message, with
 * no checks in either setter.
 */
package com.ixvonix.carsowner.entity.response;

public class ResponseResetPwdEntity extends ResponseSuperEntity
{
	private String data;// 提示信息
	private String errchange;

	public void setData(String data)
	{
		this.data = data;
	}

	public String getData()
	{
		return data;
	}

	public String getErrchange()
	{
		return errchange;
	}

	public void setErrchange(String errchange)
	{
		this.errchange = errchange;
	}
}
