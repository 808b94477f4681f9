/*
 * Tests BaseActivity and BaseManager: the network-error callback shows its toast, and an exception
 * thrown from onExecute reaches the listener's onFailure.
 */
package com.privalio.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privalio.App;
import com.privalio.ui.data.json.entity.CBaseParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BaseActivity's toast and BaseManager's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {

	/**
	 * A bare BaseActivity, built fresh for each test, is the context for the toast and for the
	 * manager's callbacks.
	 */
	private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

	@Test
	public void errorCallbackShowsTheToast() {
		new BaseResultListener(activity).onNetError();
		// App.toast also reads BaseActivity's custom toast view. trim drops the trailing space
		// that texts appends.
		assertEquals("网络不给力", App.toast().trim());
	}

	@Test
	public void failingOnExecuteReachesOnFailure() {
		boolean[] failed = {false};
		new BaseManager() {
			@Override
			public void onExecute() {
				throw new IllegalStateException();
			}
		}.execute(activity, new CBaseParam(), new BaseResultListener(activity) {
			@Override
			public void onFailure(String failureMsg) {
				failed[0] = true;
			}
		});
		// The main looper is idled before the check, so a failure callback posted to it has run by
		// then.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(failed[0]);
	}
}
