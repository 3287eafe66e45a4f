package com.dorbeno.alive.util;

/**
 * App log: forwards to android.util.Log the messages whose priority is at least LEVEL
 * (android.util.Log.VERBOSE is 2, ASSERT is 7).
 */
public class Log {

    /**
     * DEBUG is 3 and WARN is 5. At the default, d (3 ≥ 5 fails) is dropped and w is kept.
     */
    public static int LEVEL = android.util.Log.WARN;

    public static void d(String tag, String msg) {
        if (android.util.Log.DEBUG >= LEVEL) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (android.util.Log.WARN >= LEVEL) {
            android.util.Log.w(tag, msg);
        }
    }
}
