// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a.e.c.b;

import b.e.a.f.p0;

/** The first task after start: it sends nothing. */
public class a_2 implements Runnable {
    public final b_2 manager;

    public a_2(b_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        p0.b("[task] first task run, nothing sent");
    }
}
