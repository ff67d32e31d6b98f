/*
 * Routes clicks on the flight search screen by mode. Mode 0 goes back, and 1 runs an empty-query
 * MapDataTask when the from field is empty. Mode 2 clears the from field and runs that same task,
 * and 3 clears the target field and refreshes search state. Any other mode starts a
 * DateRangeLoader on the disk executor.
 */
package app.flight.search;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.concurrent.AppExecutors;
import app.cosmos.util.DateRangeLoader;
import app.guide.article.MapDataTask;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.IconTextView;
import com.velbevik.view.travel.segment.flight.SearchFlightFragment;

import java.time.OffsetDateTime;

import viewmodel.AppViewModel;
import viewmodel.BaseViewModel;

public final class SearchFlightClickListener implements View.OnClickListener {
    public final SearchFlightFragment fragment;
    public final int mode;

    public SearchFlightClickListener(SearchFlightFragment fr, int md) {
        mode = md;
        fragment = fr;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
        case 0:
            fragment.goBack();
            break;

        case 1:
            onMyFlightsClick(fragment);
            break;

        case 2:
            SearchFlightFragment frag = fragment;
            ((EditTextFrameLayout) frag.bindings.fromView).setTag("");
            ((EditTextFrameLayout) frag.bindings.fromView).updateText("");
            AppUtils.focusAndShowKeyboard(((EditTextFrameLayout) frag.bindings.fromView).getEditText());
            ((IconTextView) frag.bindings.toView).setVisibility(View.VISIBLE);
            frag.loadingIndicator.reset();
            frag.loadingIndicator.setVisible(View.GONE);
            // listPresenter.source must be an AppViewModel whose repository is a BaseViewModel, or
            // these casts throw.
            BaseViewModel viewModel = (BaseViewModel) ((AppViewModel) frag.listPresenter.source).repository;
            // The task runs with an empty string, the same call that onMyFlightsClick makes.
            AppExecutors.runDual(new MapDataTask(viewModel, "", 9));
            break;

        case 3:
            frag = fragment;
            ((EditTextFrameLayout) frag.bindings.targetView).updateText("");
            frag.updateSearchState();
            AppUtils.focusAndShowKeyboard(
                    ((EditTextFrameLayout) frag.bindings.targetView).getEditText());
            break;

        default:
            frag = fragment;
            // The loader gets the fragment's selectedDate, startDate and endDate as they stand at
            // click time.
            OffsetDateTime startDate = frag.selectedDate, startDate2 = frag.startDate, endDate = frag.endDate;
            FragmentManager fm = frag.getChildFragmentManager();
            FragmentActivity act = frag.getActivity();
            // No loader is started once the activity is unavailable, because the activity is
            // handed to DateRangeLoader.
            if (!GuideUtilsKt.isActivityUnavailable(act)) {
                AppExecutors.runDisk(new DateRangeLoader(
                        act, startDate, startDate2, endDate, false, frag, fm));
            }
            break;
        }
    }

    private static void onMyFlightsClick(SearchFlightFragment frag) {
        EditTextFrameLayout airlineField = (EditTextFrameLayout) frag.bindings.fromView;
        // Any text in the from field stops the task, so only an empty field triggers it.
        if (!AppUtils.isBlank(airlineField.getText().toString())) {
            return;
        }

        BaseViewModel viewModel = (BaseViewModel) ((AppViewModel) frag.listPresenter.source).repository;
        AppExecutors.runDual(new MapDataTask(viewModel, "", 9));
    }
}
