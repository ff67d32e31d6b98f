/*
 * Adapts a list to RecyclerView rows in one of two fixed forms chosen by mode. With mode 0 each
 * item is a ReservationDetails shown in an AccommodationViewHolder; with any other mode each item
 * is a RoomItem shown in a RoomViewHolder. getLayoutId, createItemHolder, bindItem and
 * onBindViewHolder all switch on the same mode field, so the layout inflated, the holder created
 * and the cast made at bind time always match. Items are read by position from differ's current
 * list. The presenter is handed to room holders and, for reservation rows, is also used as a
 * TaskCallback.
 */
package app.guides.accommodation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import trip.documents.ReservationDetails;

import app.util2.AppUtils;
import app.util2.ViewCallback;

import app.listener.ItemViewHolder;

import app.login.TaskCallback;

import app.delegate.PoiHelper;

import app.concurrent.AppExecutors;

import app.tasks4.TaskRunner;

import roomlist.RoomItem;
import roomlist.RoomViewHolder;

import adapters.BindableListAdapter;

import java.util.List;

public final class AccommodationAdapter extends BindableListAdapter {
    /**
     * Fixed at construction; 0 selects reservation rows and every other value selects room rows.
     */
    public final int mode;
    /**
     * Must also implement TaskCallback when mode is 0, because bindAccommodation casts it on every
     * bind.
     */
    public final ViewCallback presenter;

    public AccommodationAdapter(List list, ViewCallback presenter, int mode) {
        super(list, null);
        this.mode = mode;
        this.presenter = presenter;
    }

    /**
     * Maps reservation fields onto the row: title to checkInRefView, subtitle to checkOutRefView,
     * price to nightsView, contactEmail to the tag layout, phone to checkInTimeRefView and address
     * to checkOutTimeRefView. Each text field is shown with its value (0, View.VISIBLE) when
     * non-blank and hidden (8, View.GONE) otherwise.
     */
    public void bindAccommodation(AccommodationViewHolder accommodationViewHolder, int position) {
        ReservationDetails reservationDetails = (ReservationDetails) AppUtils.getListItemOrNull(position, differ.getCurrentList());
        TaskCallback taskCallback = (TaskCallback) presenter;
        View checkOutView = accommodationViewHolder.checkOutView;
        View checkInView = accommodationViewHolder.checkInView;
        TextView checkOutTimeRefView = accommodationViewHolder.checkOutTimeRefView;
        TextView checkInTimeRefView = accommodationViewHolder.checkInTimeRefView;
        TextView checkOutRefView = accommodationViewHolder.checkOutRefView;
        TextView checkInRefView = accommodationViewHolder.checkInRefView;
        TextView numberNightView = accommodationViewHolder.nightsView;
        if (reservationDetails != null) {
            accommodationViewHolder.item = reservationDetails;
        }
        accommodationViewHolder.accommodationId = reservationDetails.reservationId;
        // A blank title hides the checkInView label together with its value, so the label never
        // shows without a value; subtitle does the same for checkOutView.
        if (AppUtils.isBlank(reservationDetails.title)) {
            checkInRefView.setVisibility(8);
            checkInView.setVisibility(8);
        } else {
            checkInView.setVisibility(0);
            checkInRefView.setVisibility(0);
            checkInRefView.setText(reservationDetails.title);
        }
        if (AppUtils.isBlank(reservationDetails.subtitle)) {
            checkOutRefView.setVisibility(8);
            checkOutView.setVisibility(8);
        } else {
            checkOutView.setVisibility(0);
            checkOutRefView.setVisibility(0);
            checkOutRefView.setText(reservationDetails.subtitle);
        }
        if (AppUtils.isBlank(reservationDetails.price)) {
            numberNightView.setVisibility(8);
        } else {
            numberNightView.setVisibility(0);
            // price holds the night count as text. "1", or any value that parses to 1 or less,
            // shows the fixed _1_night string, while "3" is passed as the argument of
            // STRING_nights.
            if (AppUtils.parseIntObject(reservationDetails.price) <= 1) {
                numberNightView.setText(R.string._1_night);
            } else {
                numberNightView.setText(numberNightView.getContext().getString(R.string.STRING_nights, reservationDetails.price));
            }
        }
        PoiHelper.bindTransportTags(accommodationViewHolder.tagsLayout, reservationDetails.contactEmail, false);
        if (AppUtils.isBlank(reservationDetails.phone)) {
            checkInTimeRefView.setVisibility(8);
        } else {
            checkInTimeRefView.setVisibility(0);
            checkInTimeRefView.setText(reservationDetails.phone);
        }
        if (AppUtils.isBlank(reservationDetails.address)) {
            checkOutTimeRefView.setVisibility(8);
        } else {
            checkOutTimeRefView.setVisibility(0);
            checkOutTimeRefView.setText(reservationDetails.address);
        }
        // Travelers and the background load are bound only when infosJson is non-blank.
        // Traveler binding errors are swallowed so the rest of the row still renders.
        if (!AppUtils.isBlank(reservationDetails.infosJson)) {
            try {
                PoiHelper.bindTravelers(accommodationViewHolder.itemView, reservationDetails.roomItems, taskCallback);
            } catch (Exception unused) {
            }
            // Replaces any load still pending for this holder
            accommodationViewHolder.loadTask = AppExecutors.cancelAndRunNetwork(new TaskRunner(accommodationViewHolder, reservationDetails, 9), accommodationViewHolder.loadTask);
        }
    }

    @Override
    public final int getLayoutId(int viewType) {
        // viewType is ignored; the layout depends only on mode.
        switch (mode) {
            case 0:
                return R.layout.guide_html_poi_activity_accommodation_type_check_in_out_items;
            default:
                return R.layout.guide_html_poi_activity_accommodation_traveller_row;
        }
    }

    @Override
    public final void bindItem(ItemViewHolder itemViewHolder, int position) {
        // Uses the same dispatch as onBindViewHolder, for callers that bind through the
        // ItemViewHolder path.
        switch (mode) {
            case 0:
                bindAccommodation((AccommodationViewHolder) itemViewHolder, position);
                return;
            default:
                ((RoomViewHolder) itemViewHolder).bindItem((RoomItem) AppUtils.getListItemOrNull(position, differ.getCurrentList()));
                return;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (mode) {
            case 0:
                bindAccommodation((AccommodationViewHolder) viewHolder, position);
                return;
            default:
                ((RoomViewHolder) viewHolder).bindItem((RoomItem) AppUtils.getListItemOrNull(position, differ.getCurrentList()));
                return;
        }
    }

    @Override
    public final ItemViewHolder createItemHolder(View view, int viewType) {
        // The holder type created here must match the cast in bindItem and onBindViewHolder for
        // the same mode.
        switch (mode) {
            case 0:
                return new AccommodationViewHolder(view);
            default:
                return new RoomViewHolder(view, presenter);
        }
    }
}
