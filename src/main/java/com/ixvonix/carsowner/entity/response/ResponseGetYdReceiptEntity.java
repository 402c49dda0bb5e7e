/*
 * Wraps the receipt reply, a list of receipt image addresses kept in upload order.
 */
package com.ixvonix.carsowner.entity.response;

import java.util.List;

/**
 * 查看回单 返回：回单图片地址
 */
public class ResponseGetYdReceiptEntity extends ResponseSuperEntity {

	private List<String> data;// 回单图片地址，按上传先后排列

	public List<String> getData() {
		return data;
	}

}
