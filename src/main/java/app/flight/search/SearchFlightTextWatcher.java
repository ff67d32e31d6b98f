/*
 * Reacts to edits in the flight search fields. In mode 0, each edit drops fromView's IATA_KEY tag,
 * shows toView, clears and hides the overlay image, refreshes search state and runs a MapDataTask
 * with the new text. Other modes only refresh search state. The before and on-change callbacks do
 * nothing.
 */
package app.flight.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.globus.cosmos.guides.R;

import app.concurrent.AppExecutors;
import app.guide.article.MapDataTask;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.IconTextView;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.travel.segment.flight.SearchFlightFragment;

import viewmodel.AppViewModel;
import viewmodel.BaseViewModel;

public final class SearchFlightTextWatcher implements TextWatcher {
    public final SearchFlightFragment fragment;
    public final int mode;

    public SearchFlightTextWatcher(SearchFlightFragment fr, int md) {
        mode = md;
        fragment = fr;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
        case 0:
            SearchFlightFragment frag = fragment;

            ((EditTextFrameLayout) frag.bindings.fromView).setTag(R.id.IATA_KEY, null);
            ((IconTextView) frag.bindings.toView).setVisibility(View.VISIBLE);
            ((ImageViewWithCallBack) frag.bindings.overlayView).setImageBitmap(null);
            ((ImageViewWithCallBack) frag.bindings.overlayView).setVisibility(View.GONE);

            // Search state is refreshed only after the tag and overlay are reset, so it sees the
            // cleared state.
            frag.updateSearchState();
            String text = s.toString();
            // listPresenter.source must be an AppViewModel whose repository is a BaseViewModel, or
            // these casts throw.
            BaseViewModel viewModel = (BaseViewModel) ((AppViewModel) frag.listPresenter.source).repository;
            AppExecutors.runDual(new MapDataTask(viewModel, text, 9));
            break;

        default:
            fragment.updateSearchState();
            break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence p1, int start, int before, int after) {
        int n = mode;
    }

    @Override
    public void onTextChanged(CharSequence p1, int start, int before, int after) {
        int n = mode;
    }

    private void skipTextUpdateA(int start, int before, int after, CharSequence p1) {

    }

    private void skipTextUpdateB(int start, int before, int after, CharSequence p1) {

    }

    private void skipTextUpdateC(int start, int before, int after, CharSequence p1) {

    }

    private void skipTextUpdateD(int start, int before, int after, CharSequence p1) {

    }
}
