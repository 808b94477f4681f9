/* Stand-in for the push SDK's download folders (service.FileDownloader), under the app's files folder. */
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

public final class StorageUtil {
    private static File base(Context context) {
        return new File(context.getFilesDir(), "jpush");
    }

    public static String getDownloadDir(Context context) {
        return new File(base(context), "download").getAbsolutePath();
    }

    public static String getAltDownloadDir(Context context) {
        return new File(base(context), "files").getAbsolutePath();
    }

    public static String getDownloadDirFor(Context context, String id) {
        return new File(getDownloadDir(context), id).getAbsolutePath();
    }
}
