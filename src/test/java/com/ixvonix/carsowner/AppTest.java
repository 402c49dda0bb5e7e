package com.ixvonix.carsowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvonix.carsowner.activity.AlbumActivity;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.user.UserLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import backend.FreightServer;

/**
 * The phone's part for the tests: the backend stand-in on a free port, the JVM's proxy pointed at it,
 * the main looper run until replies arrive, and started activities followed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTest.RealTabHost.class, AppTest.RealTabSpec.class })
public abstract class AppTest {

	/** Robolectric puts a bare TabHost of its own in place of the phone's; these let the real one run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	protected FreightServer server;

	@Before
	public void startServer() throws Exception {
		server = new FreightServer(0, "1.0");
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void stopServer() throws Exception {
		// replies and pictures still on their way land in this test, not in the next one's set-up
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		server.stop();
	}

	/** The phone's network drops (true: the proxy port then names one where nothing listens) or comes back. */
	protected void offline(boolean off) {
		System.setProperty("http.proxyPort", off ? "1" : String.valueOf(server.getPort()));
	}

	/**
	 * A driver registered on the server and logged in through the login screen, as a user does; the
	 * main screen that the login then starts is taken off the queue, not built. Returns the uid.
	 */
	protected String login(String phone) throws Exception {
		String uid = server.createUser(phone, "123456", false);
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.usernameEt)).setText(phone);
		((EditText) login.findViewById(R.id.passwordEt)).setText("123456");
		login.findViewById(R.id.loginBtn).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return uid;
	}

	/** A request to the server as the app sends it (the form field json, with the token); it must succeed. */
	public static JsonObject call(String path, String token, Object... kv) throws Exception {
		JsonObject req = new JsonObject();
		req.addProperty("token", token);
		for (int i = 0; i < kv.length; i += 2)
			req.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.freight.example/service/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("json=" + URLEncoder.encode(req.toString(), "UTF-8")).getBytes("UTF-8"));
		JsonObject r = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
		assertEquals(r.toString(), 1, r.get("fhz").getAsInt());
		return r;
	}

	/** Runs the main looper until the condition holds (replies arrive from another thread). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Builds the activity that the app started last, as the phone would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> expected) throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("started " + intent, intent != null
				&& expected.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/**
	 * The user picks a small real picture in AlbumActivity, which the screen started for a result; it
	 * comes back as "images", as AlbumActivity returns it.
	 */
	public static void albumPicks(Activity screen) throws Exception {
		Intent album = shadowOf(screen).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		File f = File.createTempFile("album", ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("images", new ArrayList<String>(Arrays.asList(f.getPath()))));
	}

	/** A finger dragged over the view: down, move by dy, up. */
	public static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f - dy / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The showing dialog that was shown last (progress dialogs left out), or null. */
	public static Dialog shownDialog() {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--)
			if (all.get(i).isShowing() && !(all.get(i) instanceof ProgressDialog))
				return all.get(i);
		return null;
	}

	/** The texts on screen, in order. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}
}
