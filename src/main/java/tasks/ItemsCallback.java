package tasks;

import android.view.View;
import android.widget.TextView;

import com.velbevik.view.component.list.LinearLayoutListView;
import com.velbevik.view.component.waiting.StaticDotProgressView;

import java.util.List;

import adapters.BindableListAdapter;

/**
 * Runs once a page of a growing list is committed: the progress dots go away and the "more" text
 * comes back while the adapter still shows fewer items than the data holds.
 */
public class ItemsCallback implements Runnable {
    public final LinearLayoutListView listView;
    public final BindableListAdapter adapter;
    public final List data;
    public final TextView statusView;
    public final StaticDotProgressView progress;
    public final int kind;

    public ItemsCallback(LinearLayoutListView listView, BindableListAdapter adapter, List data,
                         TextView statusView, StaticDotProgressView progress, int kind) {
        this.listView = listView;
        this.adapter = adapter;
        this.data = data;
        this.statusView = statusView;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void run() {
        progress.setVisibility(View.GONE);
        statusView.setVisibility(adapter.getItemCount() < data.size() ? View.VISIBLE : View.GONE);
    }
}
