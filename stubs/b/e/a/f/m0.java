// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a.f;

import android.content.Context;

/** The SDK's network client: it sends nothing. */
public class m0 {
    public static m0 j;

    public final Context context;

    public m0(Context context) {
        this.context = context;
    }
}
