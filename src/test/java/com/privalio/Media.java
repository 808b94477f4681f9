package com.privalio;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric lacks. Android 15 hands the
 * file:// output of a camera intent to it (scan_file) for apps that target below 30 and gives the camera the
 * content Uri it answers; the gallery's picks are its rows, whose DATA column names the file.
 */
public class Media extends ContentProvider {
	private static final List<String> paths = new ArrayList<>();

	/** Registers the media store with this test's application. */
	public static void install() {
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/** Writes a picture (a real JPEG) into the file of a media Uri, as a camera does into its output. */
	public static void takePicture(Uri uri) throws Exception {
		Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(30, 90, 200));
		try (OutputStream out = new FileOutputStream(path(uri))) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** A new picture in the gallery; its Uri is what a gallery pick hands back. */
	public static Uri newPicture() throws Exception {
		File f = File.createTempFile("gallery", ".jpg");
		Uri uri = row(f.getAbsolutePath());
		takePicture(uri);
		return uri;
	}

	private static synchronized Uri row(String path) {
		paths.add(path);
		return Uri.parse("content://media/external/images/media/" + paths.size());
	}

	private static synchronized String path(Uri uri) {
		return paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle b = new Bundle();
		if ("scan_file".equals(method)) {
			b.putParcelable(Intent.EXTRA_STREAM, row(arg));
		}
		return b;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
		c.addRow(new Object[] {path(uri)});
		return c;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
