// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a.f;

import android.util.Log;

/** The SDK's log. */
public class p0 {
    private static final String TAG = "CrashReport";

    public static void h(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public static void b(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    /** Logs the throwable; says whether it did. */
    public static boolean c(Throwable throwable) {
        Log.w(TAG, throwable);
        return true;
    }
}
