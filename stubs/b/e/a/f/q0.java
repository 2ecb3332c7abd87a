// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a.f;

import android.content.Context;

/** The SDK's local store of reports: nothing is stored here. */
public class q0 {
    public static void a(Context context) {
    }
}
