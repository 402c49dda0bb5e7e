/*
 * Builds and sends the app's HTTP requests. Each request entity is first stamped with a client
 * type, a fixed "1" flag, the app version and, when a user is logged in, that user's token. It is
 * then serialized with the worker's shared Gson, URL-encoded as UTF-8, and sent as the single
 * "json" parameter. Plain calls go through a BaseNetTask; image uploads go through a
 * FileUploadTask that carries one file.
 */
package com.ixvonix.carsowner;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvonix.carsowner.entity.request.RequestSuperEntity;
import com.ixvonix.carsowner.util.FileUploadTask;
import com.zsapp.zs_FrameWork.ZSNetWorker;
import com.zsapp.zs_FrameWork.ZSUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class BaseNetWorker extends ZSNetWorker {

	public static final String DEVICE_IDENTIFIER = "0";
	public static final String CHEZHU_IDENTIFIER = "0";
	private Context mContext;
	private Gson gson;

	public Gson getGson() {
		return gson;
	}

	public void setGson(Gson gson) {
		this.gson = gson;
	}

	public BaseNetWorker(Context mContext) {
		super(mContext);
		setAddJsonInURL(true);
		this.mContext = mContext;
		gson = new Gson();
	}

	/**
	 * Sends a string that is already serialized. This overload never calls formatRequestEntity, so
	 * the JSON goes out exactly as the caller passed it.
	 */
	public void request(BaseHttpInformation information, String jsonStr) {
		log_i("jsonStr:" + jsonStr);
		try {
			String encodedJson = URLEncoder.encode(jsonStr, "UTF-8");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("json", encodedJson);
			BaseNetTask task = new BaseNetTask(information, params);
			executeTask(task);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void request(BaseHttpInformation information, RequestSuperEntity jsonEntity) {
		formatRequestEntity(jsonEntity);
		// The entity is formatted before serialization, so the client type, version and token
		// fields appear in the JSON.
		request(information, gson.toJson(jsonEntity));
	}

	public void uploadImage(BaseHttpInformation information, RequestSuperEntity jsonEntity, String temp_file) {
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> files = new HashMap<String, String>();
		formatRequestEntity(jsonEntity);
		try {
			String jsonStr = URLEncoder.encode(gson.toJson(jsonEntity), "UTF-8");
			params.put("json", jsonStr);
			// The local file path goes under the "_image" key, so each call uploads one file.
			files.put("_image", temp_file);
			BaseNetTask task = new FileUploadTask(information, params, files);
			executeTask(task);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null entity is left as is. A guest (no user yet: auto-login, login, register, SMS code,
	 * the home banner) sends no token.
	 */
	public void formatRequestEntity(RequestSuperEntity entity) {
		if (entity != null) {
			entity.setClienttype(DEVICE_IDENTIFIER);
			entity.setSjxtbb("1");
			if (BaseApplication.getInstance().getUser() != null)
				entity.setToken(BaseApplication.getInstance().getUser().getToken());
			entity.setYybb(ZSUtil.getAppVersion(this.mContext));
		}
	}

	@Override
	public boolean thirdSave() {
		return false;
	}

	@Override
	public void clientLogin() {

	}

	public void clientLogout() {

	}
}
