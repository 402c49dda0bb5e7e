/*
 * Callback delivering a changed location as a map of string-keyed address fields.
 */
package com.ixvonix.carsowner.interf;

import java.util.HashMap;

public interface IOnLocationChangedListener {

	void onLocationChanged(HashMap<String, String> addressMap);
}
