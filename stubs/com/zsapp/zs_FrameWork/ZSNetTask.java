/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork;

import java.util.HashMap;

/**
 * One request: the interface to call, its form parameters and, for uploads, the files to send
 * (part name to local path).
 */
public class ZSNetTask {

	private ZSHttpInfomation httpInformation;
	private HashMap<String, String> params;
	private HashMap<String, String> files;

	public ZSNetTask(ZSHttpInfomation httpInformation, HashMap<String, String> params) {
		this(httpInformation, params, null);
	}

	public ZSNetTask(ZSHttpInfomation httpInformation, HashMap<String, String> params,
			HashMap<String, String> files) {
		this.httpInformation = httpInformation;
		this.params = params;
		this.files = files;
	}

	public ZSHttpInfomation getHttpInformation() {
		return httpInformation;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	/** @return the files to upload, or null for a plain request */
	public HashMap<String, String> getFiles() {
		return files;
	}
}
