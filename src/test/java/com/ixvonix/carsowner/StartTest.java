package com.ixvonix.carsowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvonix.carsowner.activity.MainActivity;

import org.junit.Test;

import xtom.frame.util.XtomSharedPreferencesUtil;

public class StartTest extends AppTest {

	@Test
	public void guestReachesHomeWithTheServersBanner() throws Exception {
		server.addBanner("http://api.freight.example/upload/none.png", "冷链专线", "http://www.example.com/");
		final MainActivity main = Start.reachMain();
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("冷链专线"));
		assertEquals("1", XtomSharedPreferencesUtil.get(main, "isIndexShowed"));
		assertTrue(texts(main.getWindow().getDecorView()).contains("首页"));
	}
}
