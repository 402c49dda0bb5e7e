package com.ixvonix.carsowner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixvonix.carsowner.activity.LogoActivity;
import com.ixvonix.carsowner.activity.MainActivity;
import com.ixvonix.carsowner.activity.ShowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the app from its launcher against the backend stand-in, follows it to
 * the main screen as a first-time guest, prints the activity reached and the texts on screen, and saves
 * a screenshot as target/start.png. Run it with mvn test -Dtest=Start.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends AppTest {

	/** From the launcher to the main screen, tapping through the first-run intro. */
	public static MainActivity reachMain() throws Exception {
		Robolectric.buildActivity(LogoActivity.class).setup();
		// the splash animation ends, then the app moves on
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ShowActivity show = next(ShowActivity.class);
		show.findViewById(R.id.startBtn).performClick();
		final MainActivity main = next(MainActivity.class);
		waitFor(() -> main.findViewById(R.id.fragment_contentview).isShown());
		return main;
	}

	@Test
	public void start() throws Exception {
		server.addBanner("http://api.freight.example/upload/none.png", "冷链专线 每日发车", "http://www.example.com/");
		MainActivity main = reachMain();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("activity reached: " + main.getClass().getName());
		System.out.println("texts on screen:\n" + texts(main.getWindow().getDecorView()));
		screenshot(main, new File("target/start.png"));
	}

	static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
