package com.ixvonix.carsowner.util;

import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.BaseNetTask;

import java.util.HashMap;

/**
 * 上传文件的网络请求任务：params 与普通请求相同，files 为 文件字段名 → 本地文件路径
 * （BaseNetWorker 使用 "_image"），以 multipart 方式发送。
 */
public class FileUploadTask extends BaseNetTask {

	public FileUploadTask(BaseHttpInformation information, HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

}
