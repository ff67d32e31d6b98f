/*
 * Fills the add accommodation form from androidx Observer callbacks, with the mode fixed at
 * construction choosing how each value is cast and handled. In mode 0 the value is a TripInfo
 * whose reservation Poi fills the address, phone, reservation, city, room type and comment fields;
 * any other mode treats the value as a FilterState and keeps it on the fragment while it is
 * active. Both paths return early when the fragment is unavailable.
 */
package accommodation.ui;

import androidx.lifecycle.Observer;
import android.view.View;

import androidx.lifecycle.Observer;

import com.velbevik.view.travel.segment.accommodation.AddAccommodationFragment;

import app.filter3.FilterState;
import app.guide.utils.GuideUtilsKt;
import app.poi3.Poi;
import app.trip2.TripInfo;

/**
 * Observer feeding the add accommodation form
 */
public final class AccommodationObserver implements Observer {

    public final int mode;

    public final AddAccommodationFragment fragment;

    // LIFECYCLE

    public AccommodationObserver(AddAccommodationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }


    // INHERITED INTERFACES

    @Override
    public final void onChanged(Object obj) {
        // The observed value must match the mode: a mode other than 0 casts to FilterState, and a
        // mismatch throws ClassCastException.
        switch (mode) {
            case 0: setTripInfo((TripInfo) obj); break;
            default: setPoi((FilterState) obj); break;
        }
    }


    // METHODS

    private void setTripInfo(TripInfo tripInfo) {

        AddAccommodationFragment f = fragment;
        // A null trip or an unavailable fragment leaves the form untouched, without even
        // refreshing the button state.
        if (GuideUtilsKt.isFragmentUnavailable(f) || tripInfo == null) {
            return;
        }

        Poi poi = tripInfo.reservation;
        if (poi != null) {
            f.addressLayout.setValue(poi.address3);

            Double utcOffset = poi.utcOffset;
            if (utcOffset != null) {
                // The offset is kept as the address layout's tag; when it is null, any earlier tag
                // stays.
                f.addressLayout.setTag(utcOffset);
            }

            f.phoneLayout.setValue(poi.phone);
            f.reservationLayout.setValue(poi.localizedDescription);

            f.depCityEditText.setText(poi.name);
            // The location tag is what the reset action clears.
            f.depCityEditText.setTag(poi.toLatLng());

            f.typeOfRoomLayout.setValue(poi.cuisine);
            f.commentLayout.setValue(poi.regionName);
            // The delete button shows only when the form is in edit mode.
            f.waitingDeleteButton.setVisibility(f.editMode ? View.VISIBLE : View.GONE);
        }

        // Runs with or without a reservation, so the button state follows whatever the fields now
        // hold.
        f.updateButtonState();

    }

    /**
     * Keeps the filter state only while it is active.
     */
    private void setPoi(FilterState filterState) {

        AddAccommodationFragment f = fragment;
        if (GuideUtilsKt.isFragmentUnavailable(f)) {
            return;
        }

        // An inactive state is ignored rather than clearing poiHolder, so the last active state is
        // kept.
        if (filterState.isActive()) {
            f.poiHolder = filterState;
        }

    }

}
