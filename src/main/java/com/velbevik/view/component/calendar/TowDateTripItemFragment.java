/*
 * Date-range fragment with start and end time fields, used for trip items. bindViews attaches
 * EndTimeClickListener to both fields. onProgress applies a picked hour and minute to the start or
 * end date through the FilterViewModel. setDates also writes both times with a formatter built in
 * onCreate. When its view is created, the fragment observes the activity's AppViewModel and starts
 * a MultiCursorLoader with the edit-mode flag and the name from its arguments.
 */
package com.velbevik.view.component.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import util.AppUtils;

import app.calendar.DateChangeListener;
import app.calendar.EndTimeClickListener;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import app.viewmodel6.AppViewModel;
import app.viewmodel6.AppViewModelFactory;

import app.cursor.loader.MultiCursorLoader;

import app.concurrent.AppExecutors;

import app.guide.utils.GuideUtilsKt;

import app.cosmos.util.ProgressCallback;

public class TowDateTripItemFragment extends TowDateFragment implements ProgressCallback {
    public DateTimeFormatter timeFormatter;
    public TextView firstTimeView;
    public TextView secondTimeView;
    /**
     * This is the observer registered on the AppViewModel in onViewCreated.
     */
    public final DateChangeListener timeSetListener = new DateChangeListener(this, 1);

    @Override
    public final void onProgress(int type, final int hour, final int minutes) {
        // Unlike the transport variant, there is no presenter check here, so calendarPresenter
        // must already be set by onViewCreated.
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }
        // type 1 edits the start, and any other value edits the end. For example, an end of 18:00
        // with hour 9 and minutes 15 becomes 09:15 on the same date.
        if (type == 1) {
            calendarPresenter.setDates(getStartDate().withHour(hour).withMinute(minutes), getEndDate(), true);
        } else {
            calendarPresenter.setDates(getStartDate(), getEndDate().withHour(hour).withMinute(minutes), true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The formatter is built before any view exists, so setDates can use it as soon as the
        // views are bound.
        timeFormatter = AppUtils.getTimeFormatter(getContext());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        firstTimeView = null;
        secondTimeView = null;
        timeFormatter = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = getActivity();
        final AppViewModelFactory model = (AppViewModelFactory) GuideUtilsKt.obtainActivityViewModel(AppViewModelFactory.class, activity);
        final AppViewModel repository = (AppViewModel) model.getRepository(true);
        // The repository obtained with true is observed, bound to the view lifecycle, and the one
        // obtained with false is handed to the loader.
        repository.observe(getViewLifecycleOwner(), timeSetListener);
        // is_edit_mode and KY_DATA are both forwarded to the loader. A missing KY_DATA becomes an
        // empty string.
        final boolean isEditMode = GuideUtilsKt.getBooleanArgument(getArguments(), "is_edit_mode");
        final String nameTransport = GuideUtilsKt.getStringOrDefault("KY_DATA", "", getArguments());
        final AppViewModel modelRepository = (AppViewModel) model.getRepository(false);
        AppExecutors.runDual(new MultiCursorLoader(modelRepository, isEditMode, nameTransport, modelRepository.applicationContext, 5));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.tow_date_with_time_fragment;
    }

    @Override
    public final void setDates(OffsetDateTime fromDate, OffsetDateTime toDate, boolean force, Context context) {
        // Both dates and both time views must be non-null, because they are formatted before the
        // base class runs.
        firstTimeView.setText(fromDate.format(timeFormatter));
        secondTimeView.setText(toDate.format(timeFormatter));
        super.setDates(fromDate, toDate, force, context);
    }

    @Override
    public final boolean isTransport() {
        return true;
    }

    @Override
    public final void setDatesEnabled(boolean enabled) {
        super.setDatesEnabled(enabled);
        if (firstTimeView == null || secondTimeView == null) {
            return;
        }
        firstTimeView.setEnabled(enabled);
        secondTimeView.setEnabled(enabled);
    }

    @Override
    public final void bindViews(View view) {
        // The base class fills the date holder before the time views are looked up.
        super.bindViews(view);
        firstTimeView = view.findViewById(R.id.firstTimeTV);
        firstTimeView.setOnClickListener(new EndTimeClickListener(this, 0));
        secondTimeView = view.findViewById(R.id.secondTimeTV);
        secondTimeView.setOnClickListener(new EndTimeClickListener(this, 1));
    }

}
