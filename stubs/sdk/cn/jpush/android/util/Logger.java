/* Stand-in for the push SDK's logger: the calls without text are no-ops, the two with a tag and text go to
   android.util.Log. */
package cn.jpush.android.util;

import android.util.Log;

public final class Logger {
    public static void verbose() {
    }

    public static void debug() {
    }

    public static void info() {
    }

    public static void warn() {
    }

    public static void error() {
    }

    public static void trace() {
    }

    public static void logException() {
    }

    public static void logIoException() {
    }

    public static void logDownloadException() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
