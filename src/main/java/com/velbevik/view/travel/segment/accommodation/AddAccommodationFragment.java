/*
 * Shows a form for adding an accommodation, or for editing one when the "ID_POI_KEY" argument is
 * greater than zero. The user picks a place through depCityEditText. onPlaceSelected copies its
 * address, UTC offset, phone, name, coordinates and city into the fields and tags, then
 * updateButtonState decides whether the additional-info group and validate button are on. Range
 * selection and list item clicks re-run the same check. onViewCreated attaches two observers,
 * dataListener to the FilterViewModel and placeListener to the repository from
 * TripViewModelFactory, and onDestroy detaches both.
 */
package com.velbevik.view.travel.segment.accommodation;

import android.content.Context;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.viewmodel.base.BaseViewModel;

import com.globus.cosmos.guides.R;
import com.google.android.libraries.places.api.model.Place;
import com.velbevik.view.component.AutoCompleteGooglePlaceEditText;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.WaitingButton;

import app.util2.UsageTracker;
import app.util2.AppUtils;

import app.location2.BaseFragment;

import app.guide.utils.GuideUtilsKt;

import app.filter3.FilterState;
import app.filter3.FilterViewModel;

import app.trip2.TripViewModel;
import app.trip2.TripViewModelFactory;

import app.dispatch2.KindDispatchListener;

import app.dialog.GenericCallbackAdapter;

import java.time.OffsetDateTime;

import accommodation.ui.AccommodationClickListener;
import accommodation.ui.AccommodationObserver;

import app.cosmos.util.RangeCallback;

import app.autocomplete.PlaceSelectionListener;

public class AddAccommodationFragment extends BaseFragment implements RangeCallback, AdapterView.OnItemClickListener, PlaceSelectionListener {


    public TextView validateText;
    public WaitingButton waitingValidationButton;
    public EditTextFrameLayout reservationLayout;
    public EditTextFrameLayout typeOfRoomLayout;
    public EditTextFrameLayout commentLayout;
    public EditTextFrameLayout addressLayout;
    public EditTextFrameLayout phoneLayout;
    public AutoCompleteGooglePlaceEditText depCityEditText;
    public View additionalInfoGroup;
    public View feedbackMessageView;
    public WaitingButton waitingDeleteButton;
    public FilterViewModel tripHelper;
    public TripViewModelFactory searchViewModel;
    public FilterState poiHolder;
    public Geocoder geocoder;
    public boolean editMode;
    /**
     * Held as final fields so onDestroy can detach the exact instances attached in onViewCreated.
     */
    public final AccommodationObserver placeListener = new AccommodationObserver(this, 0);
    public final AccommodationObserver dataListener = new AccommodationObserver(this, 1);

    /**
     * Sets the flag on the activity's FilterViewModel first, then enables or disables each field;
     * every field is null-checked because they are null before onViewCreated and after onDestroy.
     */
    public static void setFieldsEnabled(AddAccommodationFragment fragment, boolean enabled) {
        GuideUtilsKt.obtainActivityViewModel(FilterViewModel.class, fragment.getActivity()).setFlag(enabled);
        if (fragment.reservationLayout != null) {
            fragment.reservationLayout.setEnabled(enabled);
        }
        if (fragment.addressLayout != null) {
            fragment.addressLayout.setEnabled(enabled);
        }
        if (fragment.phoneLayout != null) {
            fragment.phoneLayout.setEnabled(enabled);
        }
        if (fragment.reservationLayout != null) {
            fragment.reservationLayout.setEnabled(enabled);
        }
        if (fragment.typeOfRoomLayout != null) {
            fragment.typeOfRoomLayout.setEnabled(enabled);
        }
        if (fragment.commentLayout != null) {
            fragment.commentLayout.setEnabled(enabled);
        }
        if (fragment.depCityEditText != null) {
            fragment.depCityEditText.setEnabled(enabled);
        }
    }

    /**
     * The dates are not stored here; any new range only re-runs the button check.
     */
    @Override
    public final void onRangeSelected(OffsetDateTime higher, OffsetDateTime lower) {
        updateButtonState();
    }

    @Override
    public final boolean canSelect(int day) {
        // Every day is selectable.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        int poiId = GuideUtilsKt.getIntArgument(args, "ID_POI_KEY");
        // Example: an id of 42 gives editMode true and a Save label; 0 or a negative id gives the
        // Add form.
        editMode = poiId > 0;
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_accommodation_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        validateText = null;
        // Null until onViewCreated has bound it, so release is skipped then.
        if (waitingValidationButton != null) {
            waitingValidationButton.release();
        }
        feedbackMessageView = null;
        addressLayout = null;
        phoneLayout = null;
        reservationLayout = null;
        typeOfRoomLayout = null;
        commentLayout = null;
        geocoder = null;
        additionalInfoGroup = null;
        waitingDeleteButton = null;
        depCityEditText = null;
        // Each listener is detached the same way it was attached: dataListener through the view
        // model, placeListener through the repository.
        BaseViewModel.removeObserverFromViewModel(tripHelper, dataListener);
        BaseViewModel.removeObserverFromRepository(searchViewModel, placeListener);
        poiHolder = null;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Skips the button check once the fragment is reported unavailable, so no views are
        // touched then.
        if (GuideUtilsKt.isFragmentUnavailable(this)) return;
        updateButtonState();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.backBtn).setOnClickListener(new AccommodationClickListener(this, 0));

        validateText = view.findViewById(R.id.validateBtn);
        validateText.setText(editMode ? R.string.Save : R.string.Add);
        // Starts disabled; the updateButtonState call below sets the real state once every field
        // it reads is bound.
        validateText.setEnabled(false);

        waitingValidationButton = view.findViewById(R.id.waitingValidationBtn);
        waitingValidationButton.setWaitingTask(new KindDispatchListener(this, 10));

        additionalInfoGroup = view.findViewById(R.id.additionalAccoInfoGroup);

        addressLayout = view.findViewById(R.id.addressETM);
        phoneLayout = view.findViewById(R.id.phoneETM);
        reservationLayout = view.findViewById(R.id.reservationETM);
        typeOfRoomLayout = view.findViewById(R.id.typeOfRoomETM);
        commentLayout = view.findViewById(R.id.commentETM);

        depCityEditText = view.findViewById(R.id.depCityET);
        depCityEditText.setEditTextOnClickListener(new AccommodationClickListener(this, 1));

        feedbackMessageView = view.findViewById(R.id.feedbackMessageCL);

        depCityEditText.setCleanBtnOnClickListener(new AccommodationClickListener(this, 2));
        waitingDeleteButton = view.findViewById(R.id.waitingDeleteBtn);
        waitingDeleteButton.setVisibility(View.GONE);
        waitingDeleteButton.setWaitingTask(new GenericCallbackAdapter(this, 25));
        // With an empty place field the check fails, leaving the group INVISIBLE and validate
        // disabled.
        updateButtonState();
        tripHelper = FilterViewModel.obtain(dataListener, getActivity());

        FragmentActivity activity = getActivity();
        // The repository is observed with the activity passed as owner, so onDestroy removes
        // placeListener explicitly rather than leaving it to this fragment's lifecycle.
        searchViewModel = GuideUtilsKt.obtainActivityViewModel(TripViewModelFactory.class, activity);
        ((TripViewModel) searchViewModel.getRepository(true)).observe(activity, placeListener);


        UsageTracker.trackActivity(getContext(), "Search accommodation");
    }

    /**
     * Needs the view fields set, so call it only between onViewCreated and onDestroy. Additional
     * info and validate turn on together only when all three hold: the text is not blank, the
     * unkeyed tag is set, and poiHolder (the chosen dates) is either absent or holds a start date. INVISIBLE rather than
     * GONE keeps the group's space in the layout.
     */
    public final void updateButtonState() {
        // Within this class only onPlaceSelected sets the unkeyed tag, so typing a name without
        // ever picking a place keeps validate off. Example: after picking a place that has
        // coordinates, with poiHolder null, the text is non-blank and the tag holds its LatLng, so
        // both turn on.
        String textValue = depCityEditText.getText().toString();
        boolean showAdditionalInfo = !AppUtils.isBlank(textValue) && depCityEditText.getTag() != null && (poiHolder == null || poiHolder.start != null);
        additionalInfoGroup.setVisibility(showAdditionalInfo ? View.VISIBLE : View.INVISIBLE);
        validateText.setEnabled(showAdditionalInfo);
    }

    /**
     * Clears focus from whichever view holds it, parks focus on feedbackMessageView so no field
     * keeps it, and hides the soft keyboard through that view's window token. When
     * feedbackMessageView is null, only the focus is cleared.
     */
    public final void hideKeyboard() {
        if (getView() != null) {
            View view = getView().findFocus();
            if (view != null) {
                view.clearFocus();
            }
        }
        if (feedbackMessageView != null) {
            feedbackMessageView.requestFocus();
            feedbackMessageView.requestFocusFromTouch();
            Context context = getActivity();
            // A detached fragment has no activity, so no manager is fetched and the keyboard is
            // not hidden.
            InputMethodManager manager = context == null
                    ? null
                    : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(feedbackMessageView.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final void onPlaceSelected(
            int seq,
            Place place) {
        // Results with any other sequence number are ignored.
        if (seq == 1437) {
            String placeText = place.getAddress();
            // A blank address leaves whatever the field already held.
            if (!AppUtils.isBlankSequence(placeText)) {
                addressLayout.setValue(placeText.toString());
            }
            // Example: 330 minutes becomes 5.5 and -300 becomes -5.0; dividing by 60.0 keeps the
            // fraction. A null offset leaves the previous tag.
            Integer utcOffsetMinutes = place.getUtcOffsetMinutes();
            if (utcOffsetMinutes != null) {
                // UTC offset in hours
                addressLayout.setTag(utcOffsetMinutes / 60.0);
            }
            placeText = place.getPhoneNumber();
            if (!AppUtils.isBlankSequence(placeText)) {
                phoneLayout.setValue(placeText.toString());
            }
            depCityEditText.setText(place.getName());
            // updateButtonState requires this coordinate tag to be non-null.
            depCityEditText.setTag(place.getLatLng());

            String city = AppUtils.extractCityName(place);
            // The city goes under a keyed tag, separate from the coordinate tag; a blank city
            // leaves any earlier city value in place.
            if (!AppUtils.isBlank(city)) {
                int locality = R.string.place_city;
                depCityEditText.setTag(locality, city);
            }
            // Re-run after the tags are set, since the check reads the coordinate tag.
            updateButtonState();
        }
    }

}
