// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a.e.b;

import android.content.Context;

/** The SDK's ANR monitor. */
public class d_2 {
    public static boolean a;
    public static boolean l;
    public static c_2 h;

    /** Starts the monitor: nothing is watched here. */
    public static void b(Context context) {
    }
}
