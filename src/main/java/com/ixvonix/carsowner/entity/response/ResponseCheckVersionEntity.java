/*
 * Wraps the version-check reply, whose data is the newest version number as a plain string.
 */
package com.ixvonix.carsowner.entity.response;

/**
 * 检查更新 返回：服务器上的最新版本号
 */
public class ResponseCheckVersionEntity extends ResponseSuperEntity {

	private String data;// 最新版本号

	public String getData() {
		return data;
	}

}
