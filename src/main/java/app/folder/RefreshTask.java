package app.folder;

/**
 * When run, calls b() on the observable of the activity's adapter.
 */
public class RefreshTask implements Runnable {

    public final MainActivityRef holder;

    public RefreshTask(MainActivityRef holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.adapter.mObservable.b();
    }
}
