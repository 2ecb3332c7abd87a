// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a.f;

import android.content.Context;

/** Tells which modules run in this process: all do. */
public class f0 {
    private static f0 instance;

    public static synchronized f0 b(Context context) {
        if (instance == null) {
            instance = new f0();
        }
        return instance;
    }

    public boolean d(int moduleId) {
        return true;
    }
}
