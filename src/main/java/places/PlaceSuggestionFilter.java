/*
 * A Filter with two modes chosen by the constructor: mode 0 serves a PlaceAdapter, and mode 1,
 * from the no-argument constructor, serves a cursor adapter owner of type y2_2. In mode 0,
 * performFiltering runs on the Filter's worker thread. It builds a Places autocomplete request
 * from the adapter's session token and the query, blocks up to 60 seconds for the task, and turns
 * the predictions into Prediction objects. publishResults then hands that list to the adapter,
 * notifies it, and shows or hides the suggestion list depending on whether anything came back. In
 * mode 1 a cursor is obtained from the owner's g only while its view is visible, and a new cursor
 * is passed back to the owner's b.
 */
package places;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.y2_2;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import common.UrlBuilder;

public final class PlaceSuggestionFilter extends Filter {

    /**
     * 0 means owner is a PlaceAdapter, and 1 means it is a CursorAdapter. The no-argument
     * constructor leaves owner null, so owner must be set before filtering.
     */
    public final int mode;
    public Filterable owner;

    public PlaceSuggestionFilter() {
        super();
        mode = 1;
    }

    @Nullable
    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Mode 0 falls through to the Filter's default conversion, while mode 1 lets the owner
        // turn the cursor row into text.
        switch (mode) {
            case 0:
                break;
            default:
                CursorAdapter suggestions = (CursorAdapter) owner;
                Cursor cursor = (Cursor) resultValue;
                return ((y2_2) suggestions).c(cursor);
        }

        return super.convertResultToString(resultValue);
    }

    public PlaceSuggestionFilter(PlaceAdapter adapter) {
        super();
        mode = 0;
        owner = adapter;
    }

    @Override
    public final FilterResults performFiltering(final CharSequence constraint) {
        switch (mode) {
            case 0:
                PlaceAdapter adapter = (PlaceAdapter) owner;
                FilterResults filterResults = new FilterResults();

                // A null constraint returns empty FilterResults, with null values and a count of
                // 0. publishResults then keeps the old predictions but hides the list.
                if (constraint != null) {
                    FindAutocompletePredictionsRequest findAutocompletePredictionsRequest =
                                FindAutocompletePredictionsRequest.builder()
                                            .setSessionToken(adapter.sessionToken)
                                            .setQuery(constraint.toString())
                                            .build();

                    Context context = adapter.context;

                    // The client is created from the adapter's context on the first query and
                    // reused after that.
                    if (adapter.placesClient == null) {
                        adapter.placesClient = Places.createClient(context);
                    }

                    Task<FindAutocompletePredictionsResponse> predictionsTask = adapter.placesClient
                                .findAutocompletePredictions(findAutocompletePredictionsRequest);

                    try {
                        // A timeout, failure or interrupt is swallowed here. On timeout the task
                        // is not complete, so isSuccessful below is false and an empty list is
                        // published.
                        Tasks.await(predictionsTask, 60, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException
                                ignored) {

                    }

                    // code run in a background thread. pause current thread until Tasks end.

                    ArrayList<Prediction> autocompletePredictions = new ArrayList<>();
                    if (predictionsTask.isSuccessful()) {
                        FindAutocompletePredictionsResponse findAutocompletePredictionsResponse = predictionsTask
                                    .getResult();
                        if (findAutocompletePredictionsResponse != null) {
                            for (AutocompletePrediction prediction :
                                        findAutocompletePredictionsResponse
                                                    .getAutocompletePredictions()) {
                                String placeId = prediction.getPlaceId();
                                // The bold span marks the matched characters, but toString drops
                                // the styling, so only plain text is stored.
                                String primaryText = prediction.getPrimaryText(adapter.boldSpan)
                                            .toString();
                                String secondaryText = prediction.getSecondaryText(adapter.boldSpan)
                                            .toString();
                                Prediction autocompletePrediction = new Prediction();
                                autocompletePrediction.placeId = placeId;
                                autocompletePrediction.secondaryText = secondaryText;
                                autocompletePrediction.primaryText = primaryText;
                                autocompletePredictions.add(autocompletePrediction);
                            }
                        }
                    }
                    // The list is handed to the adapter and the adapter notified in publishResults,
                    // on the UI thread.

                    filterResults.values = autocompletePredictions;
                    // An unsuccessful task still yields a non-null empty list, which clears the
                    // adapter and hides the suggestion list in publishResults.
                    filterResults.count = autocompletePredictions.size();
                }

                return filterResults;
            default:
                y2_2 cursorAdapter = (y2_2) owner;
                View view = cursorAdapter.R;

                String query = (constraint == null) ? "" : constraint.toString();

                Cursor cursor = null;
                // The lookup runs only while the owner's view is visible both itself and in its
                // window; otherwise the results are empty.
                if (view.getVisibility() == View.VISIBLE && view.getWindowVisibility()
                            == View.VISIBLE) {
                    try {
                        cursor = cursorAdapter.g(cursorAdapter.T, query);
                        if (cursor != null) {
                            // Calling getCount inside the try means a RuntimeException raised
                            // while the cursor first counts its rows gives an empty result here
                            // instead of failing later.
                            cursor.getCount();
                        } else {
                            cursor = null;
                        }
                    } catch (RuntimeException e) {
                        cursor = null;
                    }
                }
                FilterResults results = new FilterResults();
                if (cursor != null) {
                    results.count = cursor.getCount();
                    results.values = cursor;
                } else {
                    results.count = 0;
                    results.values = null;
                }
                return results;
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults filterResults) {
        switch (mode) {
            case 0:
                PlaceAdapter adapter = (PlaceAdapter) owner;
                // Null values, which come from a null constraint, leave the existing predictions
                // and rows in place.
                if (filterResults != null && filterResults.values != null) {
                    adapter.predictions = (ArrayList<Prediction>) filterResults.values;
                    adapter.notifyDataSetChanged();
                }

                if (adapter.listener == null) {
                    return;
                }
                UrlBuilder summaryView = (UrlBuilder) adapter.listener.target;
                // Visibility is only changed when needed: the list is shown when there are results
                // and it is GONE, and hidden when there are none and it is VISIBLE.
                if (filterResults != null && filterResults.count > 0) {
                    if (((RecyclerView) summaryView.recyclerView).getVisibility() == View.GONE) {
                        summaryView.setListVisibility(View.VISIBLE);
                    }
                } else {
                    if (((RecyclerView) summaryView.recyclerView).getVisibility() == View.VISIBLE) {
                        summaryView.setListVisibility(View.GONE);
                    }
                }
                break;
            default:

                CursorAdapter cursorAdapter = (CursorAdapter) owner;
                Cursor oldCursor = cursorAdapter.getCursor();
                // A null cursor, or the one the owner already holds, leaves the owner unchanged.
                if (filterResults.values != null && filterResults.values != oldCursor) {
                    // hand the new cursor to the adapter on the UI thread

                    Cursor cursor = (Cursor) filterResults.values;
                    ((y2_2) cursorAdapter).b(cursor);
                }
        }
    }
}
