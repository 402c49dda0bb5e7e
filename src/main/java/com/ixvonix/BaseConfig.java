package com.ixvonix;

/**
 * 全局配置（内存中，不保存）
 */
public class BaseConfig {

	/**
	 * 个人/企业认证状态："0" 未认证，"1" 认证中，"2" 认证通过，"3" 认证失败。null until the
	 * personal center or a verification submit sets it.
	 */
	public static String perCorpVerifyState;

}
