// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a.f;

import android.content.Context;

import java.util.List;

import b.e.a.c_2;

/** The SDK's strategy holder, with the modules it serves. */
public class h0 {
    public static h0 a;

    public final Context context;
    public final List<c_2> modules;

    public h0(Context context, List<c_2> modules) {
        this.context = context;
        this.modules = modules;
    }
}
