/*
 * Runs a point-of-interest search screen made of a search field, a results list driven by
 * listController, a progress bar and a clear button. onViewCreated wires the list and views. It
 * also registers two SearchPoiObserver instances: type 0 through ModelRetainer, and type 1 on the
 * live data of the activity-level TripViewModel. scheduleSearch keeps the latest query in
 * pendingQuery and reposts searchRunnable on the handler, so rapid calls collapse into one delayed
 * run. onDestroy releases the loader and nulls handler, runnable and query, and scheduleSearch
 * checks for those nulls before posting. The two onSubjectSelected overloads open dialogs in the
 * child fragment manager.
 */
package app.searchpoi;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.i2_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.util2.UsageTracker;

import app.location2.BaseFragment;

import app.guide.utils.GuideUtilsKt;

import app.itinerary.GeniusDataLoader;

import app.adapter.MultiTypeAdapter;

import app.task2.ActionClickListener;

import viewmodel2.ModelRetainer;

import app.trip.viewmodel.TripViewModel;
import app.trip.viewmodel.ViewModelFactory;

import add.poi.AddPoiDialog;

import app.subject.picker.NortaRiaDialog;
import app.subject.picker.SubjectSelectionListener;

import nortaria.SubjectSelectListener;

import resources.SearchRunnable;

public class SearchPoiFragment extends BaseFragment implements SubjectSelectListener, SubjectSelectionListener {
    public View clearButton;
    public EditText searchEditText;
    public View progressBar;
    /**
     * Built when the fragment is constructed, bound to the RecyclerView in onViewCreated, and
     * released and nulled in onDestroy.
     */
    public GeniusDataLoader listController = new GeniusDataLoader(this, 6);
    /**
     * Last query given to scheduleSearch. Observer type 0 passes it back into scheduleSearch
     * whenever its value changes to non-null.
     */
    public String pendingQuery;
    /**
     * searchRunnable and handler are both nulled in onDestroy. scheduleSearch posts only while
     * both are still set.
     */
    public SearchRunnable searchRunnable = new SearchRunnable(this, 2);
    public Handler handler = new Handler();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.search_poi_fragment, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        GeniusDataLoader geniusDataLoader = this.listController;
        // Release runs only if the loader has not already been cleared. Nulling the fields
        // afterwards makes later scheduleSearch calls do nothing.
        if (geniusDataLoader != null) {
            geniusDataLoader.release();
        }
        this.listController = null;
        this.pendingQuery = null;
        this.handler = null;
        this.searchRunnable = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewList);
        // The loader gets the view's lifecycle owner, not the fragment, because the view can be
        // destroyed and recreated while the fragment lives on.
        this.listController.attach(new MultiTypeAdapter(new FragmentHolder(this), 9), recyclerView, getViewLifecycleOwner());
        this.progressBar = view.findViewById(R.id.waitingProgressBar);
        this.searchEditText = (EditText) view.findViewById(R.id.searchEditText);
        View findViewById = view.findViewById(R.id.cleanITV);
        this.clearButton = findViewById;
        findViewById.setOnClickListener(new ActionClickListener(this, 23));
        // The clear button starts hidden (GONE, value 8).
        this.clearButton.setVisibility(8);
        this.searchEditText.addTextChangedListener(new i2_2(this, 9));
        // Observer type 0 is registered with the activity through ModelRetainer. On non-null
        // values it reruns scheduleSearch with pendingQuery.
        ModelRetainer.getOrCreate(new SearchPoiObserver(this, 0), getActivity());
        // Observer type 1 is tied to the view's lifecycle, not the activity's, because the
        // view lifecycle owner is passed as the owner below.
        SearchPoiObserver searchPoiObserver = new SearchPoiObserver(this, 1);
        Class cls = ViewModelFactory.class;
        FragmentActivity activity = getActivity();
        ((TripViewModel) ((ViewModelFactory) GuideUtilsKt.obtainActivityViewModel(cls, activity)).liveData).observe(getViewLifecycleOwner(), searchPoiObserver);
        UsageTracker.trackActivity(getContext(), "Search POI");
    }

    /** Debounces the search: runs the pending query after a short delay. */
    public final void scheduleSearch(String str) {
        // While the fragment is unavailable the call is dropped completely, so pendingQuery keeps
        // its previous value.
        if (!GuideUtilsKt.isFragmentUnavailable(this)) {
            this.pendingQuery = str;
            Handler handler = this.handler;
            if (handler != null && this.searchRunnable != null) {
                // Removing the earlier post before reposting restarts the 200 ms wait. For
                // example, three calls 50 ms apart run the runnable once, 200 ms after the third
                // call.
                handler.removeCallbacks(this.searchRunnable);
                this.handler.postDelayed(this.searchRunnable, 200);
            }
        }
    }

    @Override
    public final void onSubjectSelected(int i) {
        // The single-argument overload opens NortaRiaDialog for the given value in the child
        // fragment manager.
        NortaRiaDialog.showDialog(i, getChildFragmentManager());
    }

    @Override
    public final void onSubjectSelected(int i, int i2, boolean z) {
        // The three-argument overload ignores z and opens AddPoiDialog with i and i2. The other
        // arguments are fixed at -1, false and -1.
        AddPoiDialog.showAddPoi(-1, i, i2, false, -1, getChildFragmentManager());
    }
}
