package com.ixvonix.carsowner.util;

/**
 * Codes are compared as strings, so the leading zeros matter.
 */
public class ErrorCode {
	// 用户注册时用户名已存在
	public static final String ERR_REGISTER_USERNAME_EXIST	= "0002";
	
	// 密码错误
	public static final String PASSWORD_ERROR = "0003";
}
