// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a;

import android.content.Context;

import b.e.a.f.p0;

/** The crash module: here it only says that it started. */
public class b_2 extends c_2 {
    public static b_2 f_3 = new b_2();

    @Override
    public void b(Context context, boolean isBeta, Object strategy) {
        p0.b("[init] crash module %d started", a);
    }
}
