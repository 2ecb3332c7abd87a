// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a.e.b;

import android.content.Context;

/** The ANR monitor's state. */
public class c_2 {
    public final Context context;
    public final boolean enabled;

    public c_2(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }
}
