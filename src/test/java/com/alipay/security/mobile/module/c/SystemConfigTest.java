/*
 * Checks that SystemConfig reads back a value it stored, and that PreferenceUtil.replaceAll drops
 * keys missing from the new map.
 */
package com.alipay.security.mobile.module.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigTest {

    @Test
    public void valueWrittenIsReadBackFromExternalStorage() {
        // Mounts external storage, the place this test expects the value to be read back from.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemConfig.set("test.config.key", "stored value");
        // Clearing any system property of that key means the assertion can pass only through the
        // stored copy.
        System.clearProperty("test.config.key");
        assertEquals("stored value", SystemConfig.get("test.config.key"));
    }

    @Test
    public void preferencesAreReplacedByTheMap() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtil.replaceAll(context, "test_prefs", Collections.singletonMap("old", "1"));
        // The second map shares no key with the first, so the check of "old" returning null shows
        // the old keys did not survive.
        PreferenceUtil.replaceAll(context, "test_prefs", Collections.singletonMap("new", "2"));
        assertEquals("2", PreferenceUtil.getString(context, "test_prefs", "new", null));
        assertNull(PreferenceUtil.getString(context, "test_prefs", "old", null));
    }
}
