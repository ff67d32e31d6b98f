/*
 * Form fragment for adding or editing a trip item. onCreate reads the edit flag and network id
 * from the arguments, onViewCreated binds the fields, buttons and listeners, and onPlaceSelected
 * fills venue, address, title, phone and website from a chosen Place. Validity is rechecked
 * through updateValidateButton after each date change, list item click and place selection, and
 * only the title decides whether the validate button is enabled. Place metadata travels as view
 * tags: coordinates and city on addressField, and the UTC offset in hours on venueField. onDestroy
 * drops view references, cancels the waiting validation button and detaches locationCallback from
 * the FilterViewModel that onViewCreated obtained.
 */
package com.velbevik.view.travel.segment.item;

import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.autocomplete.PlaceSelectionListener;
import app.concurrent.AppExecutors;
import app.cosmos.util.DateSelectionCallback;
import app.filter3.FilterState;
import app.filter3.FilterViewModel;
import app.location2.BaseFragment;
import app.guide.utils.GuideUtilsKt;
import listener.FragmentClickListener;
import loader.FragmentTask;
import app.ui3.ObserverDispatcher;
import app.util2.AppUtils;
import app.viewmodel.base.BaseViewModel;
import app.guide.loader.ScreenTask;
import com.velbevik.view.travel.segment.SegmentWaitingTask;
import app.delegate.DelegatingCallback;
import app.solvovia.ObjectWrapper;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.velbevik.view.component.AutoCompleteGooglePlaceEditText;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.WaitingButton;

import java.time.OffsetDateTime;
import java.util.Locale;

public class AddTripItemFragment extends BaseFragment implements DateSelectionCallback, AdapterView.OnItemClickListener, PlaceSelectionListener {

    public EditTextFrameLayout noteField, titleField, phoneField, emailField, websiteField;
    public String networkId;
    public AutoCompleteGooglePlaceEditText venueField, addressField;
    public WaitingButton deleteWaitingButton;
    public TextView validateButton;
    public boolean isEditMode;
    public View feedbackMessageView;
    /**
     * FilterViewModel obtained in onViewCreated with locationCallback as its observer; onDestroy
     * passes the same pair to BaseViewModel.removeObserverFromViewModel.
     */
    public FilterViewModel placesDisposable;
    public FilterState placeHelper;
    public Geocoder geocoder;
    public WaitingButton validationWaitingButton;

    @Override
    public final void onDateChanged(OffsetDateTime dateTime) {
        // Any date change reruns the validity check; the new date itself is not read here.
        updateValidateButton();
    }

    @Override
    public final boolean canSelect(int resultType) {
        // Accepts only result type 4937, the same request code that onPlaceSelected handles; every
        // other code is refused.
        return resultType == 4937;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEditMode = GuideUtilsKt.getBooleanArgument(getArguments(), "is_edit_mode");
        // networkId is read with an empty-string default and later picks the transport icon in
        // onViewCreated.
        networkId = GuideUtilsKt.getStringOrDefault("NETWORK_3G_PING_SPEED_ID", "", getArguments());
        GuideUtilsKt.registerLifecycleObserver(this);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_trip_item_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        validateButton = null;
        // The null check covers a fragment whose view was never created, so onViewCreated never
        // bound this button.
        if(validationWaitingButton != null) {
            validationWaitingButton.cancel();
        }
        feedbackMessageView = null;
        geocoder = null;
        deleteWaitingButton = null;
        networkId = null;
        titleField = null;
        websiteField = null;
        addressField = null;
        venueField = null;
        emailField = null;
        // Undoes the pairing made by FilterViewModel.obtain in onViewCreated, using the same
        // locationCallback instance.
        BaseViewModel.removeObserverFromViewModel(placesDisposable, locationCallback);
    }

    public final void updateValidateButton() {
        // validateButton is null before onViewCreated and after onDestroy, so the call does
        // nothing then, and titleField is never read while it is unbound.
        if (null == validateButton) {
            return;
        }
        // only title is mandatory
        boolean enabled = !AppUtils.isBlank(titleField.getText().toString());
        // Example: an empty title gives false; any title that AppUtils.isBlank does not treat as
        // blank gives true, whether it was typed or filled in by a place selection.
        validateButton.setEnabled(enabled);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks that arrive once the fragment is unavailable are ignored, so the check never
        // touches detached views.
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }
        updateValidateButton();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View backButton = view.findViewById(R.id.backBtn);
        backButton.setOnClickListener(new FragmentClickListener(this, 0));

        validateButton = view.findViewById(R.id.validateBtn);
        validateButton.setText(isEditMode ? R.string.Save : R.string.Add);
        // Starts disabled; the updateValidateButton call after all fields are bound sets the real
        // state.
        validateButton.setEnabled(false);

        validationWaitingButton = view.findViewById(R.id.waitingValidationBtn);
        validationWaitingButton.setWaitingTask( new SegmentWaitingTask(this, 6));

        TextView iconTypeTV = view.findViewById(R.id.iconTypeTV);
        iconTypeTV.setText(AppUtils.getTransportIcon(networkId));

        titleField = view.findViewById(R.id.titleET);
        venueField = view.findViewById(R.id.venueET);
        // Venue and address edit texts get FragmentClickListener ids 1 and 2, distinct from id 0
        // on the back button.
        venueField.setEditTextOnClickListener(new FragmentClickListener(this, 1));
        addressField = view.findViewById(R.id.addressET);
        addressField.setEditTextOnClickListener(new FragmentClickListener(this, 2));
        phoneField = view.findViewById(R.id.phoneET);
        websiteField = view.findViewById(R.id.websiteET);
        emailField = view.findViewById(R.id.emailET);
        noteField = view.findViewById(R.id.noteET);
        feedbackMessageView = view.findViewById(R.id.feedbackMessageCL);
        deleteWaitingButton = view.findViewById(R.id.waitingDeleteBtn);
        deleteWaitingButton.setVisibility(View.GONE);
        deleteWaitingButton.setWaitingTask(new DelegatingCallback(this, 18));

        FragmentActivity activity = getActivity();
        // Geocoder tied to the host activity and the device's default locale.
        geocoder = new Geocoder(activity, Locale.getDefault());
        updateValidateButton();

        // locationCallback is a field initializer, so it already exists here; the returned view
        // model is kept so that onDestroy can remove this same observer.
        placesDisposable = FilterViewModel.obtain(locationCallback, getActivity());
        // Background work starts last, after every field is bound.
        AppExecutors.runBackground(new ScreenTask(this, 26));
    }

    @Override
    public final void onPlaceSelected(int requestCode, Place place) {
        if (requestCode == 4937) {
            String placeName = AppUtils.nonNullOr(place.getName(), "");
            if (!AppUtils.isBlank(placeName)) {
                // Venue text is replaced only by a non-blank name; a missing name was already
                // turned into an empty string just above.
                venueField.setText(placeName);
            }
            String address = place.getAddress();
            if (!AppUtils.isBlankSequence(address)) {
                addressField.setText(address.toString());
            }
            LatLng latLng = place.getLatLng();
            if(null != latLng) {
                // The address field's default tag holds the coordinates, and the city goes under a
                // keyed tag further down.
                addressField.setTag(latLng);
            }
            Integer utcOffset = place.getUtcOffsetMinutes();
            if (null != utcOffset) {
                // The offset in minutes is stored as hours: 330 gives 5.5, and -210 gives -3.5.
                venueField.setTag(utcOffset / 60.0);
            }
            // A title the user already typed is kept; only an empty title takes the place name,
            // which may itself be empty.
            if (titleField.isEmpty()) {
                titleField.setText(placeName);
            }
            // Phone is always overwritten, with an empty string when the place has none, so an
            // earlier selection's number does not remain.
            phoneField.setText(AppUtils.nonNullOr(place.getPhoneNumber(), ""));
            Uri uri = place.getWebsiteUri();
            if (null != uri) {
                websiteField.setText(uri.toString());
            }
            String cityName = AppUtils.extractCityName(place);
            if (!AppUtils.isBlank(cityName)) {
                addressField.setTag(R.string.place_city, cityName);
            }
            // The title may have just been filled, so validity is rechecked.
            updateValidateButton();
        }
    }

    /**
     * Created at construction, so it exists before onViewCreated hands it to
     * FilterViewModel.obtain and before onDestroy removes it.
     */
    public final ObserverDispatcher locationCallback = new ObserverDispatcher(this, 7);

    /**
     * Leaves the form: its host dialog closes, else back to the previous entry of the back stack,
     * or out of its activity.
     */
    public final void close() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so there is nothing to close.
        if (activity == null) {
            return;
        }
        if (getParentFragment() instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) getParentFragment()).dismiss();
        } else if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    public final void closeScreen() {
        close();
    }
}
