/* Stand-in for the app's base framework com.zsapp.zs_FrameWork (no registry serves it), written from how the app calls it. */
package com.zsapp.zs_FrameWork.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server reply: the envelope {"fhz":1,"fhxx":"...", ...payload} where fhz 1 means success.
 * The whole reply is kept both as text and as a JSON object.
 */
public class ZSBaseResult {

	private int fhz;
	private String fhxx;
	private String mJsonStr;
	private JSONObject mJsonObject;

	/**
	 * @throws JSONException if the reply is not a JSON object
	 */
	public ZSBaseResult(String jsonStr) throws JSONException {
		mJsonStr = jsonStr;
		mJsonObject = new JSONObject(jsonStr);
		fhz = mJsonObject.optInt("fhz");
		fhxx = mJsonObject.optString("fhxx");
	}

	public int getFhz() {
		return fhz;
	}

	public String getFhxx() {
		return fhxx;
	}

	public String getmJsonStr() {
		return mJsonStr;
	}

	public JSONObject getmJsonObject() {
		return mJsonObject;
	}
}
