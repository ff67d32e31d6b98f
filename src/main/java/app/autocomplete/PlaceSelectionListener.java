/*
 * Lets a caller accept or refuse a list position and receive the place chosen there.
 */
package app.autocomplete;

import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(int position, Place place);

    boolean canSelect(int position);
}
