/*
 * Writes only errors to the Android log. info, debug and warn discard their input, and both error
 * methods skip the call when the text is null.
 */
package cn.ralvonex.log;

import android.util.Log;

/**
 * 日志记录器
 */
public class Logger {

    public static void info(String tag, String text) {
    }

    public static void error(String tag, String text, Throwable throwable) {
        if (text != null) {
            Log.e(tag, text, throwable);
        }
    }

    public static void debug(String tag, String text) {
    }

    public static void warn(String tag, String text) {
    }

    public static void errorMessage(String tag, String text) {
        if (text != null) {
            Log.e(tag, text);
        }
    }
}
