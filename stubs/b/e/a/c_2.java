// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a;

import android.content.Context;

/** A module of the SDK. */
public abstract class c_2 {
    /** The module's id. */
    public int a;

    /** Starts the module. */
    public abstract void b(Context context, boolean isBeta, Object strategy);
}
