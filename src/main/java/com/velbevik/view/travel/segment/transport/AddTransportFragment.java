/*
 * Form fragment for adding or editing a transport segment whose layout adapts to a transport type
 * read from the arguments: Car, Private car, Train, Bus or any other value. onViewCreated binds
 * the fields and sets hints and visibility per type, and onPlaceSelected appends departure or
 * arrival addresses and stores place metadata as view tags. updateValidateButton enables
 * validation only when both the company and the arrival are valid, and picking a departure place
 * is what sets the companyField tag that the company check requires. setFieldsEnabled toggles the
 * editable fields together with a flag on the activity-scoped FilterViewModel. close leaves
 * through a parent dialog, the back stack or the activity, in that order.
 */
package com.velbevik.view.travel.segment.transport;

import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.async.BackgroundTask;
import app.async.TransportClickListener;
import app.autocomplete.PlaceSelectionListener;
import app.concurrent.AppExecutors;
import app.cosmos.util.DateSelectionCallback;
import app.dialog2.ActionHandler;
import app.filter3.FilterState;
import app.filter3.FilterViewModel;
import app.location2.BaseFragment;
import app.guide.utils.GuideUtilsKt;
import app.ui3.ObserverDispatcher;
import app.util2.AppUtils;
import app.viewmodel.base.BaseViewModel;
import visibility.VisibilityToggleListener;
import app.guide.loader.ScreenTask;
import com.velbevik.view.travel.segment.SegmentWaitingTask;
import app.delegate.DelegatingCallback;
import app.solvovia.ObjectWrapper;

import com.globus.cosmos.guides.R;
import com.google.android.libraries.places.api.model.Place;
import com.velbevik.view.component.AutoCompleteGooglePlaceEditText;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.SwitchButton;
import com.velbevik.view.component.police.WaitingButton;

import java.time.OffsetDateTime;
import java.util.Locale;

public class AddTransportFragment extends BaseFragment implements DateSelectionCallback, AdapterView.OnItemClickListener, PlaceSelectionListener {

    public EditTextFrameLayout noteField, confirmationField, carTypeField, companyField, transportNumberField, classNumberField, seatNumberField;
    public String transportType;
    public AutoCompleteGooglePlaceEditText departureField, arrivalField;
    public WaitingButton deleteWaitingButton;
    public TextView validateButton;
    public boolean isEditMode;
    public View feedbackMessageView;
    /**
     * FilterViewModel obtained in onViewCreated with locationCallback as its observer; onDestroy
     * removes that same observer from it.
     */
    public FilterViewModel placesDisposable;
    /**
     * Read by updateValidateButton: while it is non-null, its start must also be set, or the
     * company never counts as valid.
     */
    public FilterState placeHelper;
    /**
     * Bound only for Car and Private car, which are exactly the types for which
     * updateValidateButton reads it.
     */
    public SwitchButton sameAsPickUpSwitch;
    public Geocoder geocoder;
    public WaitingButton validationWaitingButton;

    @Override
    public final void onDateChanged(OffsetDateTime dateTime) {
        updateValidateButton();
    }

    @Override
    public final boolean canSelect(int resultType) {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edit mode means a positive ID_POI_KEY argument; 0 or a negative id opens an add form.
        isEditMode = GuideUtilsKt.getIntArgument(getArguments(), "ID_POI_KEY") > 0;
        // The type string drives every per-type branch in onViewCreated and updateValidateButton,
        // always compared case-insensitively.
        transportType = GuideUtilsKt.getStringOrDefault("NETWORK_3G_PING_SPEED_ID", "", getArguments());
        GuideUtilsKt.registerLifecycleObserver(this);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_a_car_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        validateButton = null;
        // Pending validation work is cancelled before the reference is dropped on the next line.
        if(validationWaitingButton != null) {
            validationWaitingButton.cancel();
        }
        validationWaitingButton = null;
        feedbackMessageView = null;
        departureField = null;
        confirmationField = null;
        geocoder = null;
        deleteWaitingButton = null;
        companyField = null;
        transportNumberField = null;
        sameAsPickUpSwitch = null;
        transportType = null;
        // Detaches locationCallback from the view model obtained in onViewCreated.
        BaseViewModel.removeObserverFromViewModel(placesDisposable, locationCallback);
    }

    public final void updateValidateButton() {
        // The company is valid only with non-blank text and a non-null default tag, and that tag
        // is set from the departure place's coordinates in onPlaceSelected.
        boolean companyEnabled = !AppUtils.isBlank(companyField.getText().toString()) && companyField.getTag() != null;
        // While a placeHelper (the chosen dates) exists without a start date, the company counts
        // as invalid whatever its text.
        if (this.placeHelper != null && this.placeHelper.start == null) {
            companyEnabled = false;
        }
        boolean arrivalEnabled;
        if ("Car".equalsIgnoreCase(transportType) || "Private car".equalsIgnoreCase(transportType)) {
            // Car and Private car accept a checked same-as-pick-up switch in place of a drop-off
            // place. Example: Car with an empty arrival and the switch checked gives true, while
            // Train with the same empty arrival gives false.
            arrivalEnabled = (!AppUtils.isBlank(arrivalField.getText().toString()) && arrivalField.getTag() != null) || sameAsPickUpSwitch.isChecked();
        } else {
            // Every other type needs both arrival text and the coordinates tag.
            arrivalEnabled = !AppUtils.isBlank(arrivalField.getText().toString()) && arrivalField.getTag() != null;
        }
        // Example: a valid company text and tag, but a placeHelper without a start, keeps the
        // button disabled whatever the arrival.
        validateButton.setEnabled(companyEnabled && arrivalEnabled);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }
        updateValidateButton();
    }

    /**
     * Static, taking the fragment explicitly; the flag is set on the activity-scoped
     * FilterViewModel first, then each bound field is toggled.
     */
    public static void setFieldsEnabled(AddTransportFragment fragment, boolean enabled) {

        FilterViewModel viewModel = GuideUtilsKt.obtainActivityViewModel(FilterViewModel.class, fragment.getActivity());
        viewModel.setFlag(enabled);

        // Fields are null before onViewCreated, and onDestroy clears several of them, hence each
        // check.
        if (fragment.confirmationField != null) {
            fragment.confirmationField.setEnabled(enabled);
        }
        if (fragment.departureField != null) {
            fragment.departureField.setEnabled(enabled);
        }
        if (fragment.arrivalField != null) {
            fragment.arrivalField.setEnabled(enabled);
        }
        if (fragment.companyField != null) {
            fragment.companyField.setEnabled(enabled);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View backButton = view.findViewById(R.id.backBtn);
        backButton.setOnClickListener(new TransportClickListener(this, 0));

        validateButton = view.findViewById(R.id.validateBtn);
        validateButton.setText(isEditMode ? R.string.Save : R.string.Add);
        // Starts disabled; the updateValidateButton call after binding and per-type setup sets the
        // real state.
        validateButton.setEnabled(false);

        validationWaitingButton = view.findViewById(R.id.waitingValidationBtn);
        validationWaitingButton.setWaitingTask(new DelegatingCallback(this, 25));

        departureField = view.findViewById(R.id.addressDepETM);
        confirmationField = view.findViewById(R.id.confirmationNumberETM);

        noteField = view.findViewById(R.id.noteET);

        carTypeField = view.findViewById(R.id.type_of_car_etm);
        View trainLayout = view.findViewById(R.id.train_layout);

        companyField = view.findViewById(R.id.nameETM);
        // TransportClickListener ids 0 to 6 tell apart the back button, clean buttons, edit-text
        // clicks and the same-as-pick-up row.
        companyField.setCleanBtnOnClickListener(new TransportClickListener(this, 1));
        companyField.setErrorEnabled(false);
        // Editor actions on the company field go to ActionHandler with id 4.
        companyField.setOnEditorActionListener(new ActionHandler(this, 4));

        transportNumberField = view.findViewById(R.id.transportNumberETM);
        arrivalField = view.findViewById(R.id.carRentalArrTV);
        arrivalField.setEditTextOnClickListener(new TransportClickListener(this, 2));
        departureField.setEditTextOnClickListener(new TransportClickListener(this, 3));
        seatNumberField = view.findViewById(R.id.seat_number_ETM);
        classNumberField = view.findViewById(R.id.class_number_ETM);

        feedbackMessageView = view.findViewById(R.id.feedbackMessageCL);

        arrivalField.setCleanBtnOnClickListener(new TransportClickListener(this, 4));
        departureField.setCleanBtnOnClickListener(new TransportClickListener(this, 5));


        TextView iconTransportTV = view.findViewById(R.id.iconTypeTV);
        iconTransportTV.setText(AppUtils.getTransportIcon(transportType));

        // custom fields
        if ("Car".equalsIgnoreCase(transportType)) {
            // Only Car and Train change these three hints; Private car, Bus and other types keep
            // the layout's defaults.
            companyField.setHint(getString(R.string.Car_rental_company));
            departureField.setHint(getString(R.string.Pick_up_address));
            arrivalField.setHint(getString(R.string.Drop_off_address));
        } else if ("Train".equalsIgnoreCase(transportType)) {
            companyField.setHint(getString(R.string.Railway_company));
            departureField.setHint(getString(R.string.Departure_station));
            arrivalField.setHint(getString(R.string.Arrival_station));
        }
        if ("Train".equalsIgnoreCase(transportType) || "Bus".equalsIgnoreCase(transportType)) {
            // The transport number field and its icon are shown only for Train and Bus; every
            // other type hides both.
            transportNumberField.setHint(getString(R.string.Transport__));
        } else {
            transportNumberField.setVisibility(View.GONE);
            View transportIconView = view.findViewById(R.id.iconTransportNumberIV);
            transportIconView.setVisibility(View.GONE);
        }
        View arrivalParent = view.findViewById(R.id.arrivalContainerLL);
        // Train and Bus show train_layout with a confirmation hint, Car gets the same hint without
        // that layout, and every other type is labelled as a reservation.
        if ("Train".equalsIgnoreCase(transportType) || "Bus".equalsIgnoreCase(transportType)) {
            confirmationField.setHint(getString(R.string.Confirmation__));
            trainLayout.setVisibility(View.VISIBLE);
        } else if ("Car".equalsIgnoreCase(transportType)) {
            confirmationField.setHint(getString(R.string.Confirmation__));
            trainLayout.setVisibility(View.GONE);
        } else {
            confirmationField.setHint(getString(R.string.Reservation__));
            trainLayout.setVisibility(View.GONE);
        }
        // Car and Private car share the pick-up and drop-off wording, the car type field and the
        // same-as-pick-up switch.
        if ("Car".equalsIgnoreCase(transportType) || "Private car".equalsIgnoreCase(transportType)) {
            carTypeField.setVisibility(View.VISIBLE);
            TextView departureTitle = view.findViewById(R.id.departureTitleTV);
            departureTitle.setText(R.string.Pick_up);
            TextView arrivalTitle = view.findViewById(R.id.arrivalTitleTV);
            arrivalTitle.setText(R.string.Drop_off);
            // The drop-off container starts hidden; from here the switch's
            // VisibilityToggleListener drives it, and the whole row forwards clicks through
            // listener id 6.
            arrivalParent.setVisibility(View.GONE);
            sameAsPickUpSwitch = view.findViewById(R.id.sameAsPickedUpSB);
            sameAsPickUpSwitch.setOnCheckedChangeListener(new VisibilityToggleListener(arrivalParent, 1));
            View samePickUpView = view.findViewById(R.id.sameAsPickUpLL);
            samePickUpView.setOnClickListener(new TransportClickListener(this, 6));
        } else {
            // Other types show no car type and no same-as-pick-up row, always show the arrival
            // container, and leave sameAsPickUpSwitch unbound.
            carTypeField.setVisibility(View.GONE);
            View samePickUpView = view.findViewById(R.id.sameAsPickUpLL);
            samePickUpView.setVisibility(View.GONE);
            arrivalParent.setVisibility(View.VISIBLE);
        }

        deleteWaitingButton = view.findViewById(R.id.waitingDeleteBtn);
        deleteWaitingButton.setVisibility(View.GONE);
        deleteWaitingButton.setWaitingTask( new SegmentWaitingTask(this, 11));

        FragmentActivity activity = getActivity();
        geocoder = new Geocoder(activity, Locale.getDefault());
        // Computes the initial state now that the fields exist; an empty form stays disabled.
        updateValidateButton();

        placesDisposable = FilterViewModel.obtain(locationCallback, getActivity());
        // Background work starts last, after every field and listener is in place.
        AppExecutors.runBackground(new BackgroundTask( this, 0));
    }

    @Override
    public final void onPlaceSelected(int requestCode, Place place) {
        // 4537 is handled as the arrival selection and 4437 as the departure one; any other code
        // changes nothing.
        if (requestCode == 4537) {
            String address = place.getAddress();
            if (!AppUtils.isBlankSequence(address)) {
                // appendText adds the address to whatever the field already holds instead of
                // replacing it.
                arrivalField.appendText(address.toString());
            }
            Integer utcOffset = place.getUtcOffsetMinutes();
            if (null != utcOffset) {
                // Arrival keeps the offset in hours under a keyed tag: 60 minutes gives 1.0, and
                // -300 gives -5.0.
                arrivalField.setTag(R.string.utc_offset, utcOffset / 60.0);
            }
            String placeName = place.getName();
            if (!AppUtils.isBlank(placeName)) {
                arrivalField.setTag(R.string.place_name, placeName);
            }
            String citeName = AppUtils.extractCityName(place);
            if (!AppUtils.isBlank(citeName)) {
                arrivalField.setTag(R.string.place_city, citeName);
            }
            // The default tag is set even when getLatLng returns null, and in that case the
            // arrival stays invalid until a place with coordinates is picked.
            arrivalField.setTag(place.getLatLng());
            updateValidateButton();
        } else if (requestCode == 4437) {
            String address = place.getAddress();
            if (!AppUtils.isBlankSequence(address)) {
                departureField.appendText(address.toString());
            }
            Integer utcOffset = place.getUtcOffsetMinutes();
            if (null != utcOffset) {
                // Departure stores its offset as the default tag, unlike the keyed tag used for
                // arrival.
                departureField.setTag(utcOffset / 60.0);
            }
            // The departure place's coordinates, name and city land on companyField, and these
            // coordinates are the non-null tag the company check needs.
            companyField.setTag(place.getLatLng());
            String placeName = place.getName();
            if (!AppUtils.isBlank(placeName)) {
                companyField.setTag(R.string.place_name, placeName);
            }
            String citeName = AppUtils.extractCityName(place);
            if (!AppUtils.isBlank(citeName)) {
                companyField.setTag(R.string.place_city, citeName);
            }
            updateValidateButton();
        }
    }

    /**
     * Created at construction, so it exists before onViewCreated passes it to
     * FilterViewModel.obtain.
     */
    public final ObserverDispatcher locationCallback = new ObserverDispatcher(this, 14);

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

    /**
     * closeScreen and onCloseClicked both delegate to close and behave identically.
     */
    public final void closeScreen() {
        close();
    }

    public final void onCloseClicked() {
        close();
    }

    /** The voyage the new item is added to: the main one. */
    public final String getVoyageId() {
        // requireContext throws IllegalStateException when the fragment is not attached; the
        // numeric id from TimeUtils is returned as its decimal string.
        return String.valueOf(app.time.TimeUtils.getVoyageId(app.guide.store.TripDatabase.getInstance(requireContext())));
    }
}
