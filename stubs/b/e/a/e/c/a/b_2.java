// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a.e.c.a;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's info as the SDK keeps it. */
public class b_2 {
    private static b_2 instance;

    /** Disabled modules. */
    public List<String> E;
    /** The app id. */
    public String y;
    public boolean f;
    public final Map<String, String> values = new HashMap<>();

    public static synchronized b_2 d(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** Reads the device's info: nothing is read here. */
    public void o() {
    }

    /** Stores a value. */
    public void g(String key, String value) {
        values.put(key, value);
    }
}
