package app.folder;

/**
 * When run, notifies the activity's adapter that its data changed.
 */
public class RefreshTask implements Runnable {

    public final MainActivityRef holder;

    public RefreshTask(MainActivityRef holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.adapter.notifyDataSetChanged();
    }
}
