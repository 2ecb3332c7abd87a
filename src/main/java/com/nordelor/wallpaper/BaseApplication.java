/*
 * Runs one-time crash-report setup, logged as Bugly, when the process starts. A strategy object is
 * configured and passed to d_2.a. Then a flag on d_2, checked under the d_2 class lock, makes any
 * repeat call only hand a message to p0.h. On the first run it lazily builds shared instances
 * under their own class locks and stores the h0 instance in d_2.c. Unless the info object's
 * disable list contains "bugly", it then sets the app ID, runs each registered strategy that the
 * filter accepts, initializes b.e.a.e.b.d_2 once and posts a task on the manager.
 */
package com.nordelor.wallpaper;

import android.app.Application;
import android.content.Context;

import b.e.a.b_2;
import b.e.a.c_2;
import b.e.a.d_2;
import b.e.a.e.c.b.a_2;
import b.e.a.f.f0;
import b.e.a.f.h0;
import b.e.a.f.m0;
import b.e.a.f.p0;
import b.e.a.f.q0;
import b.e.a.f.r0;

import java.util.List;

public class BaseApplication  extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        // A null application context ends setup before anything is registered or flagged, so a
        // later call can still initialize.
        if (context == null) {
            return;
        }

        c_2 strategy = b_2.f_3;
        strategy.a = 1004;
        // The strategy is passed on before the guard below is checked, so this runs on every
        // onCreate, including ignored repeats.
        d_2.a(strategy);
        // Checking and setting d_2.d both happen under the d_2 class lock, so two threads cannot
        // both enter the setup branch.
        synchronized (d_2.class) {
            if (d_2.d) {
                p0.h("[init] initial Multi-times, ignore this.");
            } else {
                d_2.d = true;

                p0.b(" crash report start initializing...");
                p0.e("[init] Bugly start initializing...");
                p0.b("[init] Bugly complete version: v%s", "3.3.3");

                Context app = r0.a(context);
                b.e.a.e.c.a.b_2 buglyInfo = b.e.a.e.c.a.b_2.d(app);
                buglyInfo.o();

                q0.a(app);
                List<c_2> strategies = d_2.a;
                h0 module;
                // h0.a is checked and assigned inside the h0 class lock; an existing instance is
                // reused and is never rebuilt with the new strategies list.
                synchronized (h0.class) {
                    if (h0.a == null) {
                        h0.a = new h0(app, strategies);
                    }
                    module = h0.a;
                }
                d_2.c = module;

                synchronized (m0.class) {
                    if (m0.j == null) {
                        m0.j = new m0(app);
                    }
                }

                List<c_2> taskStrategies = d_2.a;
                b.e.a.e.c.b.b_2 taskManager;
                synchronized (b.e.a.e.c.b.b_2.class) {
                    if (b.e.a.e.c.b.b_2.f == null) {
                        b.e.a.e.c.b.b_2.f = new b.e.a.e.c.b.b_2(app, taskStrategies);
                    }
                    taskManager = b.e.a.e.c.b.b_2.f;
                }

                f0 processFilter = f0.b(app);
                // A null list counts as nothing disabled. Only an exact "bugly" entry skips the
                // rest, which leaves the instances above created but the app ID unset and no task
                // posted.
                List<String> disables = buglyInfo.E;
                // bugly 模块未被禁用时才继续
                if (disables == null || !disables.contains("bugly")) {
                    buglyInfo.y = "YOUR_BUGLY_APP_ID"; // 设置用户的AppID
                    buglyInfo.g("APP_ID", "YOUR_BUGLY_APP_ID");
                    p0.b("[param] Set APP ID:%s", "YOUR_BUGLY_APP_ID");

                    for (int ix = 0; ix < d_2.a.size(); ix++) {
                        // Each strategy is tried on its own: a Throwable from one is caught so the
                        // loop moves to the next index, and the stack trace is printed only when
                        // p0.c returns false.
                        try {
                            c_2 temp = d_2.a.get(ix);
                            if (processFilter.d(temp.a)) {
                                temp.b(app, false, null);
                            }
                        } catch (Throwable e) {
                            if (!p0.c(e)) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // b.e.a.e.b.d_2.a acts as a once-only flag, set after l and h are filled in,
                    // so a later pass does not re-create h; the flag is read from a fresh
                    // b.e.a.e.c.a.b_2.d(app) call.
                    if (!b.e.a.e.b.d_2.a) {
                        boolean flag = b.e.a.e.b.d_2.l = b.e.a.e.c.a.b_2.d(app).f;
                        b.e.a.e.b.d_2.h = new b.e.a.e.b.c_2(app, flag);
                        b.e.a.e.b.d_2.a = true;
                        b.e.a.e.b.d_2.b(app);
                    }

                    // 任务调度
                    taskManager.b_4.c(new a_2(taskManager), 0L);

                    p0.e("[init] Bugly initialization finished.");
                }

            }
        }
    }


}
