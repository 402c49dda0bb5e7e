/*
 * Checks a guest's first run. Start.reachMain leads from the launcher through the intro to the
 * main screen, whose texts must come to include the banner title added on the server and the home
 * label. A second launch from LogoActivity must then lead straight to MainActivity, with no intro.
 */
package com.ixvonix.carsowner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvonix.carsowner.activity.LogoActivity;
import com.ixvonix.carsowner.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@Test
	public void guestReachesHomeWithTheServersBannerAndSeesTheIntroOnce() throws Exception {
		server.addBanner("http://api.freight.example/upload/none.png", "冷链专线", "http://www.example.com/");
		final MainActivity main = Start.reachMain();
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("冷链专线"));
		assertTrue(texts(main.getWindow().getDecorView()).contains("首页"));
		// the next start goes straight to the main screen
		Robolectric.buildActivity(LogoActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		next(MainActivity.class);
	}
}
