/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.util;

import java.io.File;

import android.content.Context;

/**
 * The app's own directories. Paths have no trailing separator.
 */
public class XtomFileUtil {

	/**
	 * @return the app's files directory
	 */
	public static String getFileDir(Context context) {
		File dir = context.getFilesDir();
		dir.mkdirs();
		return dir.getPath();
	}

	/**
	 * @return an existing directory for temporary files, under the app's cache directory
	 */
	public static String getTempFileDir(Context context) {
		File dir = new File(context.getCacheDir(), "temp");
		dir.mkdirs();
		return dir.getPath();
	}
}
