/*
 * Shows place autocomplete predictions in a RecyclerView, one row per Prediction with its primary
 * and secondary text. Its filter, a PlaceSuggestionFilter, fills the predictions list from the
 * Places client off the UI thread and swaps it in. Each row's holder gets a
 * PlaceFetchCompleteListener bound to this adapter, which handles a fetched place. The session
 * token, client, context, bold span and listener are public fields set from outside, and detaching
 * from the RecyclerView nulls most of them.
 */
package places;

import android.content.Context;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.PlacesClient;

import app.place.ui.PlaceViewHolder;

import app.util2.AppUtils;

import app.guide.utils.GuideUtilsKt;

import app.fenvoLio.LoginTaskHandler;

import java.util.ArrayList;

public final class PlaceAdapter extends RecyclerView.Adapter<PlaceViewHolder> implements
            Filterable {

    public AutocompleteSessionToken sessionToken;
    public PlacesClient placesClient;
    public ArrayList<Prediction> predictions;

    public LoginTaskHandler listener;
    public Context context;

    public StyleSpan boldSpan;

    @NonNull
    @Override
    public final PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaceViewHolder(new PlaceFetchCompleteListener(PlaceAdapter.this),
                    GuideUtilsKt.inflateLayoutInto(parent, R.layout.place_adapter_row));
    }

    @Override
    public final void onBindViewHolder(@NonNull final PlaceViewHolder holder, final int position) {
        // The holder's prediction is assigned before the null check, so a null result clears any
        // prediction left from an earlier bind while the row's texts stay as they were.
        final Prediction prediction = (Prediction) AppUtils.getListItemOrNull(position, predictions);

        holder.prediction = prediction;

        if (prediction == null) {
            return;
        }

        holder.placeNameView.setText(prediction.primaryText);
        holder.countryNameView.setText(prediction.secondaryText);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows.
        return predictions != null ? predictions.size() : 0;
    }

    public final Filter getFilter() {
        // Each call returns a new filter in adapter mode, bound to this adapter.
        return new PlaceSuggestionFilter(PlaceAdapter.this);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once this is null, fetch completions and filter results skip all UI updates.
        this.listener = null;
        placesClient = null;
        context = null;
        boldSpan = null;
    }
}
