/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame;

import android.util.Log;

/**
 * Base object with debug logging, tagged with the subclass's simple name.
 */
public class XtomObject {

	public XtomObject() {
	}

	public void log_i(String msg) {
		Log.i(getClass().getSimpleName(), String.valueOf(msg));
	}

	public void log_e(String msg) {
		Log.e(getClass().getSimpleName(), String.valueOf(msg));
	}
}
