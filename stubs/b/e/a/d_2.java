// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a;

import java.util.ArrayList;
import java.util.List;

import b.e.a.f.h0;

/** The SDK's registry of modules. */
public class d_2 {
    public static final List<c_2> a = new ArrayList<>();
    /** Whether the SDK is set up. */
    public static boolean d;
    public static h0 c;

    /** Registers a module once. */
    public static synchronized void a(c_2 module) {
        if (!a.contains(module)) {
            a.add(module);
        }
    }
}
