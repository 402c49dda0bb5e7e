package com.ixvonix.carsowner.entity.response;

/**
 * 修改车辆信息 返回参数
 * 
 * 
 */
public class ResponseAppCarEditorEntity extends ResponseSuperEntity {
	// 正常 1；异常 0(例如没有修改的车辆)
}
