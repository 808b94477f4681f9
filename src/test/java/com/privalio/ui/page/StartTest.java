/*
 * Starts SplashActivity under different device, login, location and network states, and checks
 * which screen it opens next or that it opens none. Device ids, accounts and location are set up
 * through App helpers and Robolectric shadows before each start.
 */
package com.privalio.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import com.privalio.App;
import com.privalio.R;
import com.privalio.ui.fragment.HomeFemaleFragment;
import com.privalio.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start flow from SplashActivity: each route it takes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void newDeviceGoesToRegistration() {
		// No account is registered with this device id, so the splash sends the user to
		// registration.
		App.newDevice("start-new");
		App.locationOff();
		App.start(SplashActivity.class);
		App.next(RegisterFirstActivity.class);
	}

	@Test
	public void knownDeviceGoesToTheHomeOfItsSex() {
		App.user("13940000001", "小丽", "女", "secret1");
		// The device id carries the phone of the user just registered, and the splash signs that
		// user in, storing name, phone and isLogin.
		App.newDevice("device-13940000001");
		App.locationOff();
		App.start(SplashActivity.class);
		MainActivity main = App.next(MainActivity.class);
		assertEquals("小丽", PreferencesUtil.getStringValue("name"));
		assertEquals("13940000001", PreferencesUtil.getStringValue("phone"));
		assertTrue(PreferencesUtil.getBooleanValue("isLogin", false));
		ViewPager pager = main.findViewById(R.id.tab_main_viewpager);
		// A female user's first home page is HomeFemaleFragment.
		assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof HomeFemaleFragment);
	}

	@Test
	public void loggedInUserPostsItsPositionOrActiveTime() {
		App.user("13940000002", "阿强", "男", "secret1");
		App.locationOff();
		App.login("13940000002", "secret1");

		// Next start without a position fix: postDate.
		App.start(SplashActivity.class);
		App.next(MainActivity.class);

		// Next start with a fix from the network provider: submitLat.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With the network provider enabled the splash waits for a fix, which is sent after 3
		// seconds of idling.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		SplashActivity splash = App.start(SplashActivity.class);
		App.idle(3000);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		shadowOf(lm).simulateLocation(fix);
		App.next(MainActivity.class);
		// The fix's latitude is stored as text in preferences.
		assertEquals("31.2", PreferencesUtil.getStringValue("latitude"));
		// A second fix opens nothing more.
		shadowOf(lm).simulateLocation(fix);
		App.idle(3000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		splash.finish();

		// A user the server no longer knows: postDate fails and the splash closes.
		PreferencesUtil.setIntValue("id", 999999);
		App.locationOff();
		SplashActivity gone = App.start(SplashActivity.class);
		App.until(gone::isFinishing);
	}

	@Test
	public void leavingTheSplashAsItsAnimationEndsOpensNothing() {
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
		// Leaves and destroys the splash after 2050 ms; a second later no screen may have been
		// started.
		App.idle(2050);
		c.get().finish();
		c.pause().stop().destroy();
		App.idle(1000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void noNetworkShowsLogin() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network sends the splash to login.
		shadowOf(cm).setActiveNetworkInfo(null);
		App.start(SplashActivity.class);
		App.next(LoginActivity.class);
	}
}
