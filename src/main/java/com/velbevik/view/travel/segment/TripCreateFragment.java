/*
 * Shows a form that either creates a trip or edits an existing one, chosen by the boolean
 * "isCreate" argument read in onCreate. onViewCreated binds the views and labels the validate
 * button Add when creating and Save when editing. It shows the delete button only when editing and
 * starts exactly one background task: MapDataTask when creating, LoadTask when editing. It then
 * obtains tripCreator through FilterViewModel.obtain with createCallback and the activity, and
 * onDestroy removes that same callback and drops the view references.
 */
package com.velbevik.view.travel.segment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.task.LoadTask;

import app.viewmodel.base.BaseViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.email.ForwardEmailView;

import app.util2.UsageTracker;

import app.location2.BaseFragment;

import app.calendar.DateChangeListener;

import tripcreate.CreateTripClickListener;

import app.filter3.FilterViewModel;
import app.filter3.FilterState;

import app.guide.utils.GuideUtilsKt;

import app.dialog.GenericCallbackAdapter;

import app.events.ActionDispatcher;

import app.concurrent.AppExecutors;

import app.guide.article.MapDataTask;

public class TripCreateFragment extends BaseFragment {

    /**
     * Argument key read in onCreate; true selects the create form, false the edit form.
     */
    private static final String ISCREATE_KEY = "isCreate";
    public TextView validateText;
    public WaitingButton waitingValidationButton;
    public EditTextFrameLayout travelNameLayout;
    public WaitingButton waitingDeleteButton;
    public View feedbackMessageLayout;
    public FilterViewModel tripCreator;
    public boolean isCreate;
    public int travelCount;
    public ForwardEmailView forwardEmailView;
    public FilterState poiHolder;
    /**
     * Created once per fragment, so the instance handed to FilterViewModel.obtain in onViewCreated
     * is the same one onDestroy passes to removeObserverFromViewModel.
     */
    public final DateChangeListener createCallback = new DateChangeListener(this, 10);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Read before any view exists so onViewCreated can pick labels, visibility and tasks from
        // it.
        isCreate = GuideUtilsKt.getBooleanArgument(bundle, ISCREATE_KEY);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.trip_create_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        validateText = null;
        // The button is assigned only in onViewCreated, so it can still be null if the view was
        // never created.
        if (waitingValidationButton != null) {
            waitingValidationButton.release();
            waitingValidationButton = null;
        }
        travelNameLayout = null;
        waitingDeleteButton = null;
        feedbackMessageLayout = null;
        forwardEmailView = null;
        BaseViewModel.removeObserverFromViewModel(tripCreator,createCallback);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.backBtn).setOnClickListener(new CreateTripClickListener(this, 0));

        validateText = view.findViewById(R.id.validateBtn);
        validateText.setText(isCreate ? R.string.Add : R.string.Save);
        validateText.setEnabled(true);

        waitingValidationButton = view.findViewById(R.id.waitingValidationBtn);

        waitingValidationButton.setWaitingTask(new GenericCallbackAdapter(this, 16));

        travelNameLayout = view.findViewById(R.id.travelNameET);
        travelNameLayout.setCleanBtnOnClickListener(new CreateTripClickListener(this, 1));

        travelNameLayout.setOnClickListener(new CreateTripClickListener(this, 2));

        waitingDeleteButton = view.findViewById(R.id.waitingDeleteBtn);
        // Hidden first and shown below only when editing, so the create form never offers
        // deletion.
        waitingDeleteButton.setVisibility(View.GONE);
        waitingDeleteButton.setWaitingTask(new ActionDispatcher(this, 28));

        forwardEmailView = view.findViewById(R.id.forwardEmailFEV);
        feedbackMessageLayout = view.findViewById(R.id.feedbackMessageCL);

        if (!isCreate) {
            waitingDeleteButton.setVisibility(View.VISIBLE);
        }

        View createNewLayout = view.findViewById(R.id.createNewLayout);
        // Hidden in both modes; only in create mode is it handed to MapDataTask, which runs off
        // the main thread.
        createNewLayout.setVisibility(View.GONE);
        if (isCreate) {
            AppExecutors.runBackground(new MapDataTask(this, createNewLayout, 14));
        }

        // Edit mode runs LoadTask instead, so exactly one of the two tasks starts per view.
        if (!isCreate) AppExecutors.runBackground(new LoadTask(this, 29));
        tripCreator = FilterViewModel.obtain(createCallback,getActivity());

        UsageTracker.trackActivity(getContext(), "Add travel");
    }

    /** Leaves the form: back to the previous entry of the back stack, or out of its activity. */
    public final void finishCreate() {
        // A detached fragment has no activity, and then leaving is skipped.
        if (getActivity() == null) {
            return;
        }
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }
}
