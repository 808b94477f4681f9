package com.privalio.ui.page;

import static org.junit.Assert.assertEquals;

import com.privalio.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void newDeviceGoesToRegistration() {
		App.newDevice("start-new");
		App.locationOff();
		App.start(SplashActivity.class);
		App.next(RegisterFirstActivity.class);
	}

	@Test
	public void loginReachesMain() {
		App.user("13900000001", "小明", "男", "secret1");
		App.locationOff();
		MainActivity m = App.login("13900000001", "secret1");
		System.out.println(App.texts(m.getWindow().getDecorView()));
	}
}
