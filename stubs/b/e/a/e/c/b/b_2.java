// Stand-in for the crash-report SDK, which only reports to a remote service that can't be had here.
package b.e.a.e.c.b;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import b.e.a.c_2;

/** The SDK's task manager. */
public class b_2 {
    public static b_2 f;

    public final Context context;
    public final List<c_2> modules;
    public final Worker b_4 = new Worker();

    public b_2(Context context, List<c_2> modules) {
        this.context = context;
        this.modules = modules;
    }

    /** Runs tasks on a background thread. */
    public static class Worker {
        private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable task) {
                        Thread thread = new Thread(task, "crash-report-tasks");
                        thread.setDaemon(true);
                        return thread;
                    }
                });

        /** Runs the task after the delay in milliseconds. */
        public void c(Runnable task, long delay) {
            executor.schedule(task, delay, TimeUnit.MILLISECONDS);
        }
    }
}
