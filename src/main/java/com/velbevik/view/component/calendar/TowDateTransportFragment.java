/*
 * Date-range fragment that adds start and end time fields. bindViews attaches
 * StartTimeClickListener to both fields. onProgress applies a picked hour and minute to the start
 * or end date through the FilterViewModel. setDates also writes both times, using a formatter
 * built in onCreate. When its view is created, the fragment observes the activity's
 * ApplicationState and starts an ActionTask with a name taken from its arguments.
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
import app.calendar.StartTimeClickListener;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import app.viewmodel10.ApplicationState;
import app.viewmodel10.ApplicationViewModelFactory;

import app.task.ActionTask;

import app.concurrent.AppExecutors;

import app.guide.utils.GuideUtilsKt;

import app.cosmos.util.ProgressCallback;

public class TowDateTransportFragment extends TowDateFragment implements ProgressCallback {
    public DateTimeFormatter timeFormatter;
    public TextView firstTimeView;
    public TextView secondTimeView;
    /**
     * This is the observer registered on the ApplicationState in onViewCreated.
     */
    public final DateChangeListener timeSetListener = new DateChangeListener(this, 0);

    @Override
    public final void onProgress(int type, final int hour, final int min) {
        // Returns early if the fragment is unavailable, or if the presenter has not yet been
        // obtained in onViewCreated.
        if (GuideUtilsKt.isFragmentUnavailable(this) || calendarPresenter == null) {
            return;
        }
        if (type == 1) {
            // type 1 edits the start, and any other value edits the end. For example, 10:00 with
            // hour 14 and minute 30 becomes 14:30 on the same date, keeping the seconds.
            calendarPresenter.setDates(getStartDate().withHour(hour).withMinute(min), getEndDate(), true);
        } else {
            calendarPresenter.setDates(getStartDate(), getEndDate().withHour(hour).withMinute(min), true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The formatter is built in onCreate, before any view exists, so setDates can use it as
        // soon as the views are bound.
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
        // The activity-scoped repository obtained with true is observed, and the one obtained with
        // false runs the task. The observer is tied to the fragment's view lifecycle.
        final FragmentActivity activity = getActivity();
        // The activity-scoped model fetched with true is observed; the one fetched with false runs
        // the task. The fragment's view owns the observer's lifecycle.
        final ApplicationViewModelFactory appModel = (ApplicationViewModelFactory) GuideUtilsKt.obtainActivityViewModel(ApplicationViewModelFactory.class, activity);
        final ApplicationState appRepository = (ApplicationState) appModel.getRepository(true);
        appRepository.observe(getViewLifecycleOwner(), timeSetListener);
        // When the KY_DATA argument is missing, an empty string is passed to the task.
        final String nameTransport = GuideUtilsKt.getStringOrDefault("KY_DATA", "", getArguments());
        final ApplicationState repository = (ApplicationState) appModel.getRepository(false);
        AppExecutors.runDual(new ActionTask(repository, repository.context, nameTransport, 14));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.tow_date_with_time_fragment;
    }

    @Override
    public final void setDates(OffsetDateTime fromDate, OffsetDateTime toDate, boolean force, Context context) {
        // Both dates and both time views must be non-null, because they are formatted here before
        // the base class runs.
        firstTimeView.setText(fromDate.format(timeFormatter));
        secondTimeView.setText(toDate.format(timeFormatter));
        super.setDates(fromDate, toDate, force, context);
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
        // The base class fills the date holder first, and the time views are looked up afterwards.
        super.bindViews(view);
        firstTimeView = view.findViewById(R.id.firstTimeTV);
        firstTimeView.setOnClickListener(new StartTimeClickListener(this, 0));
        secondTimeView = view.findViewById(R.id.secondTimeTV);
        secondTimeView.setOnClickListener(new StartTimeClickListener(this, 1));
    }

}
