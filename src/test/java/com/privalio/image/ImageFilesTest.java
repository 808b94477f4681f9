package com.privalio.image;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.privalio.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;

/** The image helpers: a failed download, deleting a file, the watermark. */
@RunWith(RobolectricTestRunner.class)
public class ImageFilesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void failedDownloadHandsBackNoStream() {
		// "none" is a sentinel distinct from null, so the wait can tell that no callback has come
		// yet apart from a callback that passed null.
		Object[] got = {"none"};
		new AsyncInputStreamLoader(context).loadInputStream(new ByteArrayInputStream(new byte[1]),
				App.server.baseUrl() + "/files/missing.png", new AsyncInputStreamLoader.InputStreamDownloadCallBack() {
					@Override
					public void onInputStreamDownloadCallBack(InputStream inputStreamData) {
						got[0] = inputStreamData;
					}

					@Override
					public void onLoading() {
					}
				});
		// Compares by reference against the same literal. App.until keeps running the looper and
		// the worker threads for up to 20 s.
		App.until(() -> got[0] != "none");
		assertNull(got[0]);
	}

	@Test
	public void deletingAFileReportsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Two separate FileUtil classes, this package's and the utils one, each get a freshly
		// created temp file, so true means a real delete.
		assertTrue(new FileUtil(context).deleteJson(File.createTempFile("json", ".txt").getPath()));
		assertTrue(new com.privalio.utils.FileUtil(context).deleteJson(File.createTempFile("json", ".txt").getPath()));
	}

	@Test
	public void watermarkGoesOnAnImmutableBitmap() throws Exception {
		// RemarkTransform uses the helper's static context field, which is set by reflection
		// because nothing here initialises the helper.
		Field f = ImageLoaderHelper.class.getDeclaredField("mContext");
		f.setAccessible(true);
		f.set(null, context);
		// copy with false yields an immutable bitmap, on which a Canvas cannot be created
		// directly.
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
		Bitmap marked = new ImageLoaderHelper.RemarkTransform().transform(photo);
		// Robolectric's bitmap shadow records drawing calls in its description, so the word shows
		// the watermark was drawn.
		assertTrue(shadowOf(marked).getDescription().contains("watermark"));
	}
}
