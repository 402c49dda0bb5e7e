/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * Keeps the live activities in the order they were created. The framework's base
 * activities add themselves in onCreate and remove themselves in onDestroy.
 */
public class XtomActivityManager {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every tracked activity and forgets them.
	 */
	public static void finishAll() {
		List<Activity> all = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : all) {
			activity.finish();
		}
	}

	/**
	 * @return the oldest live activity, or null when there is none
	 */
	public static Activity getFirstActivity() {
		return activities.isEmpty() ? null : activities.get(0);
	}
}
