/*
 * Handles the result of fetching one place's details for a chosen autocomplete row. On success it
 * hides the suggestion list and the soft keyboard, then writes the place name into the search
 * field with the text watcher detached. It then passes the place and the dialog's session id to
 * whichever of the dialog's parent fragment or activity implements PlaceSelectionListener, and
 * dismisses the dialog. Everything is reached through the adapter's listener, so after the adapter
 * is detached it does nothing.
 */
package places;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.i2_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.velbevik.view.component.EditTextFrameLayout;

import common.UrlBuilder;

import app.fenvoLio.LoginTaskHandler;

import app.autocomplete.AutocompleteDialog;
import app.autocomplete.PlaceSelectionListener;

import callbacks.ImageCallbackListener;

public final class PlaceFetchCompleteListener implements OnCompleteListener<FetchPlaceResponse> {

    public final PlaceAdapter adapter;

    public PlaceFetchCompleteListener(PlaceAdapter placeAdapter) {
        adapter = placeAdapter;
    }

    @Override
    public void onComplete(@NonNull final Task<FetchPlaceResponse> task) {
        // Detaching the adapter nulls its listener, so a fetch that finishes afterwards is
        // ignored.
        if (adapter.listener == null) {
            return;
        }
        if (task.isSuccessful() && task.getResult() != null) {
            LoginTaskHandler handler = adapter.listener;
            Place place = task.getResult().getPlace();
            UrlBuilder summaryView = (UrlBuilder) handler.target;
            summaryView.setListVisibility(View.GONE);

            // hide the soft keyboard
            View inputView = (EditTextFrameLayout) summaryView.editText;
            Context context = inputView.getContext();
            InputMethodManager inputMethodManager;
            if (context == null) {
                inputMethodManager = null;
            } else {
                inputMethodManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            }

            String cityName = place.getName();
            EditTextFrameLayout inputLayout = (EditTextFrameLayout) summaryView.editText;
            if (inputLayout != null) {
                // set the text without triggering the text watcher
                i2_2 textWatcher = (i2_2) summaryView.textWatcher;
                // The same watcher is added back after setText, so later typing by the user still
                // reaches it.
                inputLayout.editText.removeTextChangedListener(textWatcher);
                ((EditTextFrameLayout) summaryView.editText).setText(cityName);
                ((EditTextFrameLayout) summaryView.editText)
                            .addTextWatcher((i2_2) summaryView.textWatcher);
            }
            ImageCallbackListener callback = (ImageCallbackListener) summaryView.listener;
            if (callback != null) {

                AutocompleteDialog dialog = (AutocompleteDialog) callback.owner;
                // The parent fragment is checked first, and the activity only when the fragment
                // does not implement PlaceSelectionListener. If neither does, no one is told of
                // the place, but the dialog is still dismissed.
                if (dialog.getParentFragment() instanceof PlaceSelectionListener) {
                    PlaceSelectionListener listener = (PlaceSelectionListener) dialog
                                .getParentFragment();
                    listener.onPlaceSelected(dialog.sessionId, place);
                } else if (dialog.getActivity() instanceof PlaceSelectionListener) {
                    PlaceSelectionListener listener = (PlaceSelectionListener) dialog
                                .getActivity();
                    listener.onPlaceSelected(dialog.sessionId, place);
                }
                dialog.dismiss();
            }
        } else {
            // On failure or an empty result the exception is only read; nothing is shown and the
            // list keeps its current visibility.
            task.getException();
        }
    }
}
