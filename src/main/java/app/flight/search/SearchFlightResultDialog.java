package app.flight.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.WaitingButton;

import app.calendar.DateChangeListener;
import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.dispatch.LifecycleHelper;
import app.guide.loader.ScreenTask;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;
import app.util2.UsageTracker;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.json.JSONObject;

public class SearchFlightResultDialog extends ActionDialogFragment {
    public LifecycleHelper searchTask;
    public EditTextFrameLayout classLayout;
    public EditTextFrameLayout seatLayout;
    public WaitingButton submitButton;
    /**
     * Set from the fmess argument, it picks Save over Add as the validate button label.
     */
    public boolean finalMessage;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        boolean isFinal = GuideUtilsKt.getBooleanArgument( getArguments(), "fmess");
        finalMessage = isFinal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate( R.layout.search_flight_result_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before the reference is cleared, so the listener registered in
        // onViewCreated no longer reaches this destroyed dialog.
        LifecycleHelper.unregister(searchTask);
        searchTask = null;
        classLayout = null;
        seatLayout = null;
        submitButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        ((TextView) view.findViewById(R.id.validateBtn)).setText(
                finalMessage ? R.string.Save : R.string.Add);
        view.findViewById(R.id.backBtn).setOnClickListener(
                new SelectionClickListener(this, 0));
        UsageTracker.trackActivity( getContext(), "Search flight result");
        // Starts ScreenTask mode 8 in the background. The listener registered next is unregistered
        // in onDestroy.
        AppExecutors.runBackground(new ScreenTask(this, 8));
        searchTask = LifecycleHelper.register(
                new DateChangeListener( this, 16), getActivity());
    }

    /**
     * Parse a date/time string that should have a date and time, and return a ZonedDateTime object
     * in the time zone of the arrival airport, or UTC when none is given
     *
     * @param fieldName name of the field that is expected to point to a date string (eg arrivalTime)
     * @param json JSON object that contains the date string and the arrival airport with its time zone name
     * @return ZonedDateTime object, or null if the field is missing or blank
     */
    public static ZonedDateTime parseFlightTime(final String fieldName, final JSONObject json) {
        String fieldValue = json.optString(fieldName);
        JSONObject airport = json.optJSONObject("arrivalAirport");
        String timeZoneName = airport == null ? "" : airport.optString("timeZoneRegionName");
        if (AppUtils.isBlank(fieldValue)) {
            return null;
        }

        // The value must be an ISO local date-time without an offset. Any other text throws
        // DateTimeParseException, and an unknown zone name throws DateTimeException.
        return LocalDateTime.parse(fieldValue).atZone(ZoneId.of(AppUtils.isBlank(timeZoneName) ? "UTC" : timeZoneName));
    }

    public static void showMessageDialog(final String message, final boolean finalMessage,
                                         final FragmentManager fm) {
        // Any dialog already shown under this class tag is removed first, so repeated calls leave
        // a single dialog showing.
        removeFragmentByTag(fm, SearchFlightResultDialog.class.toString());

        final SearchFlightResultDialog fragment = new SearchFlightResultDialog();
        fragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle bundle = new Bundle();
        bundle.putString("mess", message);
        bundle.putBoolean("fmess", finalMessage);
        fragment.setArguments(bundle);
        fragment.show(fm, SearchFlightResultDialog.class.toString());
    }
}
