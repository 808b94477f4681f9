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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a_2.a("test.config.key", "stored value");
        System.clearProperty("test.config.key");
        assertEquals("stored value", a_2.a("test.config.key"));
    }

    @Test
    public void preferencesAreReplacedByTheMap() {
        Context context = RuntimeEnvironment.getApplication();
        c.a(context, "test_prefs", Collections.singletonMap("old", "1"));
        c.a(context, "test_prefs", Collections.singletonMap("new", "2"));
        assertEquals("2", c.a(context, "test_prefs", "new", null));
        assertNull(c.a(context, "test_prefs", "old", null));
    }
}
