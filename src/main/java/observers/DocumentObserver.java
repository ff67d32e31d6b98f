package observers;

import androidx.lifecycle.Observer;

import java.util.List;

import com.velbevik.view.travel.destination.document.TalbeVoActivity;

/** Feeds the documents screen's pager with each loaded list of documents; the first that holds the tapped one shows it. */
public class DocumentObserver implements Observer {
    public final TalbeVoActivity activity;
    public final int kind;

    public DocumentObserver(TalbeVoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (activity.isFinishing() || activity.pagerAdapter == null) {
            return;
        }
        activity.pagerAdapter.submit((List) value);
        // sessionId is the tapped row's position in the trip's document list.
        if (activity.sessionId >= 0 && activity.sessionId < activity.pagerAdapter.getItemCount()) {
            activity.viewPager.setCurrentItem(activity.sessionId, false);
            activity.sessionId = -1;
        }
    }
}
