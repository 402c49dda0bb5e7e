package com.ixvonix.carsowner;

import com.zsapp.zs_FrameWork.ZSNetTask;

import java.util.HashMap;

/**
 * 网络请求任务：BaseNetWorker 把 URL 编码后的 JSON 放在唯一的参数 "json" 中。
 */
public class BaseNetTask extends ZSNetTask {

	/**
	 * A plain form request with the given params and no files.
	 */
	public BaseNetTask(BaseHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}

	/**
	 * For FileUploadTask: the files (part name to local path) go as a multipart upload beside
	 * the params.
	 */
	protected BaseNetTask(BaseHttpInformation information, HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

}
