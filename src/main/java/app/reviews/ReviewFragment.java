/*
 * Screen for a POI's reviews. It reads the POI id from its arguments, wires a skip-line button and
 * the write and edit buttons, and attaches a list adapter. It then starts two loads: one through
 * the adapter's presenter and one through reviewLoader, whose LiveData gets the observer. When a
 * review is finished, only reviewLoader is reloaded. onDestroy releases the adapter and hands the
 * observer to reviewLoader.observe.
 */
package app.reviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.location2.BaseFragment;
import app.background.task.PhotoRequest;
import app.action.SwitchObserver;
import app.itinerary.GeniusDataLoader;
import app.adapter.MultiTypeAdapter;
import ui.list.PresenterBinding;

public class ReviewFragment extends BaseFragment implements ReviewCallback {
    public int poiId;
    public int locationId;
    public View skipLineView;
    public final PhotoRequest reviewLoader = new PhotoRequest(this, 1);
    public final SwitchObserver observer = new SwitchObserver(this, 13);
    public GeniusDataLoader adapter = new GeniusDataLoader(this, 2);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // -10 is the fallback when there are no arguments or no such key.
        poiId = arguments != null ? arguments.getInt("ID_POI_KEY", -10) : -10;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.guide_users_review_activity, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        skipLineView = view.findViewById(R.id.skipLineInc);
        // The skip-line area starts hidden, and its button opens a POI dialog through listener
        // kind 0.
        skipLineView.setVisibility(View.GONE);
        skipLineView.findViewById(R.id.skipLineBtn).setOnClickListener(new ReviewButtonListener(this, 0));
        // One kind 1 listener serves both the write and edit buttons, so both open the same
        // dialog.
        ReviewButtonListener listener = new ReviewButtonListener(this, 1);
        view.findViewById(R.id.writeAReviewBtn).setOnClickListener(listener);
        view.findViewById(R.id.editReviewBtn).setOnClickListener(listener);
        adapter.attach(new MultiTypeAdapter(null, 1),
                (RecyclerView) view.findViewById(R.id.recyclerViewList), getViewLifecycleOwner());
        // The presenter is requested only when the adapter has one.
        PhotoRequest presenter = (PhotoRequest) adapter.presenter;
        if (presenter != null) {
            presenter.dispatchRequest();
        }
        PhotoRequest loader = reviewLoader;
        // The observer is registered with the view's lifecycle owner before the first request is
        // sent.
        loader.liveData.e(getViewLifecycleOwner(), observer);
        loader.dispatchRequest();
    }

    @Override
    public final void onReviewFinished() {
        // Only the review loader is requested again, not the adapter's presenter.
        reviewLoader.dispatchRequest();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PresenterBinding presenterBinding = adapter;
        if (presenterBinding != null) {
            presenterBinding.release();
        }
        // The fields are cleared after release so the fragment keeps no adapter or view once
        // destroyed.
        adapter = null;
        reviewLoader.observe(observer);
        skipLineView = null;
    }
}
