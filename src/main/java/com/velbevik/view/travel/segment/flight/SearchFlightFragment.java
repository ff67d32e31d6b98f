/*
 * Shows a flight search form whose validate button reads Save when a "localId" argument is given
 * and Search otherwise. onCreateView inflates the layout and packs its views into bindings,
 * grouping the top bar's back, validate and waiting buttons in a DeleteTaskFactory stored as
 * bindings.extra. onViewCreated attaches listeners and text watchers, builds listPresenter around
 * the recycler with AirlineSearchLoader, creates loadingIndicator on the image view, sets the
 * initial form state and starts ScreenTask in the background. updateSearchState shows groups and
 * enables validation from the IATA tag on bindings.fromView and the text of bindings.targetView.
 * View-bound objects are released in onDestroyView; loadingIndicator and selectedDate are cleared
 * in onDestroy.
 */
package com.velbevik.view.travel.segment.flight;

import animation.MarkerHolder;

import observer.ListDataObserver;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.bundle.ListController;

import app.events.MessageEvent;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.IconTextView;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.component.police.WaitingButton;

import app.util2.AppUtils;

import app.location2.LocationDataFragment;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import app.flight.search.SearchFlightClickListener;
import app.flight.search.SearchFlightTextWatcher;
import app.flight.search.SearchFlightResultDialog;

import binding.DeleteTaskFactory;

import app.cosmos.util.DateSelectionCallback;
import app.cosmos.util.RecyclerSetup;

import app.guide.utils.GuideUtilsKt;

import app.events.ActionDispatcher;

import app.actions.ActionHandler;

import app.dialog.GenericCallbackAdapter;

import app.dispatch2.KindDispatchListener;

import app.concurrent.AppExecutors;

import app.guide.loader.ScreenTask;

import app.airline.AirlineSearchLoader;

import guides.MultiTypeAdapter;

import ui.list.BindingListAdapter;

public final class SearchFlightFragment extends LocationDataFragment implements DateSelectionCallback {

    /**
     * Dropped in onDestroyView and rebuilt in onViewCreated when null, so a recreated view gets a
     * watcher again.
     */
    public SearchFlightTextWatcher flightListener = new SearchFlightTextWatcher(this, 0);

    /**
     * Created for each view in onViewCreated and destroyed in onDestroyView.
     */
    public ListController listPresenter;
    /**
     * Set only by a successful onCreateView and cleared in onDestroyView; onDateChanged,
     * getIataCode and updateSearchState read it without a null check, so call them only while the
     * view exists.
     */
    public MarkerHolder bindings;

    /**
     * Outlives the view: onViewCreated releases any earlier one before replacing it, and onDestroy
     * releases the last.
     */
    public GenericCallbackAdapter loadingIndicator;
    public boolean isEdit;
    public OffsetDateTime startDate;
    public OffsetDateTime endDate;
    /**
     * Set by onDateChanged and cleared in onDestroy.
     */
    public OffsetDateTime selectedDate;

    @Override
    public final void onDateChanged(OffsetDateTime date) {

        // Returns early when the fragment is reported unavailable, leaving selectedDate unchanged.
        if (GuideUtilsKt.isFragmentUnavailable(this)) return;

        this.selectedDate = date;
        TextViewStyleBase textView = (TextViewStyleBase) bindings.sourceView;
        Context ctx = getContext();
        // The formatter comes from the context, so the shown text follows the device's localized
        // date format.
        DateTimeFormatter formatter = AppUtils.getLocalizedDateFormatter(ctx);
        String text = date.format(formatter);
        textView.setText(text);
    }

    public final String getIataCode() {
        Object tag = ((EditTextFrameLayout) bindings.fromView).getTag(R.id.IATA_KEY);
        // A missing tag gives null rather than the string "null".
        return tag != null ? tag.toString() : null;
    }

    @Override
    public final void onDataReady(MessageEvent messageEvent) {
        // The 812 check runs first, so an event that would pass both checks only shows the dialog
        // and does not start a search.
        if (messageEvent.hasAnyCode(812)) {
            Object data = messageEvent.payload;
            // The dialog is added through the child fragment manager, so it belongs to this
            // fragment.
            SearchFlightResultDialog.showMessageDialog(AppUtils.toStringOrEmpty(data), false, this.getChildFragmentManager());
        } else if (messageEvent.hasAnyCode(811, 88)) {
            onSearchRequested();
        }
    }

    /** Starts the flight search, as the validate button does. */
    public final void onSearchRequested() {
        // Does nothing when there is no view, so events arriving before onCreateView or after
        // onDestroyView are ignored.
        if (bindings != null) {
            ((WaitingButton) ((DeleteTaskFactory) bindings.extra).waitingButton).submit(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "" is the fallback, so a missing or blank localId means a new search and a non-blank one
        // means editing.
        isEdit = !AppUtils.isBlank(GuideUtilsKt.getStringOrDefault("localId", "", getArguments()));
    }

    // Binds the layout's views and fails on the first missing one.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_flight_fragment, container, false);
        // childViewId always holds the id being looked up, so when a lookup returns null the
        // exception below names that view. Example: if airlineET is absent, childViewId is already
        // R.id.airlineET and the message names it.
        int childViewId = R.id.airlineBarrier;
        if ((Barrier) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.airlineBarrier) != null) {
            childViewId = R.id.airlineET;
            EditTextFrameLayout airlineLayout = (EditTextFrameLayout) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.airlineET);
            if (airlineLayout != null) {
                childViewId = R.id.airlineIconITV;
                IconTextView airlineIcon = (IconTextView) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.airlineIconITV);
                if (airlineIcon != null) {
                    childViewId = R.id.airlineIconIV;
                    ImageViewWithCallBack airlineImage = (ImageViewWithCallBack) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.airlineIconIV);
                    if (airlineImage != null) {
                        childViewId = R.id.dateET;
                        TextViewStyleBase dateText = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.dateET);
                        if (dateText != null) {
                            childViewId = R.id.dateGroup;
                            Group dateGroup = (Group) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.dateGroup);
                            if (dateGroup != null) {
                                childViewId = R.id.dateIconTV;
                                if ((IconTextView) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.dateIconTV) != null) {
                                    childViewId = R.id.flightNumberBarrier;
                                    if ((Barrier) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.flightNumberBarrier) != null) {
                                        childViewId = R.id.flightNumberET;
                                        EditTextFrameLayout flightNumberLayout = (EditTextFrameLayout) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.flightNumberET);
                                        if (flightNumberLayout != null) {
                                            childViewId = R.id.flightNumberGroup;
                                            Group flightNumberGroup = (Group) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.flightNumberGroup);
                                            if (flightNumberGroup != null) {
                                                childViewId = R.id.flightNumberIconTV;
                                                if ((IconTextView) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.flightNumberIconTV) != null) {
                                                    childViewId = R.id.iconBarrier;
                                                    if ((Barrier) com.bumptech.glide.d_2.findChildViewById(rootView, R.id.iconBarrier) != null) {
                                                        childViewId = R.id.recyclerViewInclude;
                                                        View recyclerInclude = com.bumptech.glide.d_2.findChildViewById(rootView, R.id.recyclerViewInclude);
                                                        if (recyclerInclude != null) {
                                                            StickyListHeadersRecyclerGridView recycler = (StickyListHeadersRecyclerGridView) recyclerInclude;
                                                            // Wraps the recycler; onViewCreated reads it back
                                                            // from bindings.payload.
                                                            ActionDispatcher dispatcher = new ActionDispatcher(recycler, 11);
                                                            childViewId = R.id.topBarInc;
                                                            View topBar = com.bumptech.glide.d_2.findChildViewById(rootView, R.id.topBarInc);
                                                            if (topBar != null) {
                                                                // Top bar children are looked up inside topBar with
                                                                // their own id tracker, separate from childViewId.
                                                                int topBarChildId = R.id.backBtn;
                                                                IconTextView backButton = (IconTextView) com.bumptech.glide.d_2.findChildViewById(topBar, R.id.backBtn);
                                                                if (backButton != null) {
                                                                    FrameLayout topBarLayout = (FrameLayout) topBar;
                                                                    topBarChildId = R.id.validateBtn;
                                                                    TextViewStyleBase validateButton = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(topBar, R.id.validateBtn);
                                                                    if (validateButton != null) {
                                                                        topBarChildId = R.id.waitingValidationBtn;
                                                                        WaitingButton waitingButton = (WaitingButton) com.bumptech.glide.d_2.findChildViewById(topBar, R.id.waitingValidationBtn);
                                                                        if (waitingButton != null) {
                                                                            // Groups the three top bar buttons; the rest of the
                                                                            // class reaches them through bindings.extra.
                                                                            DeleteTaskFactory factory = new DeleteTaskFactory(backButton, validateButton, waitingButton, false, 9);
                                                                            ConstraintLayout root = (ConstraintLayout) rootView;
                                                                            bindings = new MarkerHolder(root, airlineLayout, airlineIcon, airlineImage, dateText, dateGroup, flightNumberLayout, flightNumberGroup, dispatcher, factory);
                                                                            return root;
                                                                        }
                                                                    }
                                                                }
                                                                // Reached when any of the three top bar buttons is
                                                                // absent; the name is resolved through the top bar's
                                                                // resources.
                                                                String resourceName = topBar.getResources().getResourceName(topBarChildId);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any view looked up directly in rootView is absent.
        String resourceName = rootView.getResources().getResourceName(childViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Only fragment-lifetime state is cleared here; view-bound state is handled in
        // onDestroyView.
        super.onDestroy();
        this.selectedDate = null;
        GenericCallbackAdapter indicator = this.loadingIndicator;
        if (indicator != null) {
            indicator.release();
        }
        this.loadingIndicator = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The view is gone but the fragment may be reused from the back stack, so view-bound
        // objects are dropped here and rebuilt by the next onViewCreated.
        flightListener = null;

        // The presenter holds this view's recycler, so it is destroyed with it.
        if (listPresenter != null) {
            listPresenter.destroy();
            listPresenter = null;
        }

        // The waiting button is released before the bindings that reach it are dropped.
        if (bindings != null) {
            ((WaitingButton) ((DeleteTaskFactory) bindings.extra).waitingButton).release();
        }
        bindings = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on bindings from onCreateView, which throws instead of returning when a view is
        // absent, so it is never null here. The validate button starts disabled, labelled Save
        // when editing and Search otherwise; updateSearchState below may turn it on.
        super.onViewCreated(view, savedInstanceState);

        ((IconTextView) ((DeleteTaskFactory) bindings.extra).backButton).setOnClickListener(new SearchFlightClickListener(this, 0));

        ((TextViewStyleBase) ((DeleteTaskFactory) bindings.extra).validateButton).setText(isEdit ? R.string.Save : R.string.Search);
        ((TextViewStyleBase) ((DeleteTaskFactory) bindings.extra).validateButton).setEnabled(false);

        // The recycler comes from the dispatcher stored in bindings.payload; the controller is
        // marked active, and its adapter gets a data observer right after.
        ListController manager = new ListController(new MultiTypeAdapter(new ActionHandler(this, 9), 7), (StickyListHeadersRecyclerGridView) ((ActionDispatcher) bindings.payload).target, AirlineSearchLoader.class, getActivity());
        manager.active = true;
        ((BindingListAdapter) manager.adapter).registerAdapterDataObserver(new ListDataObserver(manager, 2));
        listPresenter = manager;
        // A recreated view would otherwise leave the previous indicator unreleased.
        if (loadingIndicator != null) {
            loadingIndicator.release();
        }
        loadingIndicator = new GenericCallbackAdapter(0.15F, 0.15F, (ImageViewWithCallBack) bindings.overlayView);
        ((IconTextView) bindings.toView).setVisibility(0);
        // The icon above is shown with 0, the value of View.VISIBLE, while the indicator gets 8,
        // the value of View.GONE.
        loadingIndicator.setVisible(8);
        loadingIndicator.setImageCallback(new KindDispatchListener(this, 11));
        ((EditTextFrameLayout) bindings.fromView).setOnClickListener(new SearchFlightClickListener(this, 1));
        // Null after an earlier onDestroyView, so it is rebuilt before being added to the new
        // view.
        if (flightListener == null) {
            flightListener = new SearchFlightTextWatcher(this, 0);
        }
        ((EditTextFrameLayout) bindings.fromView).addTextWatcher(flightListener);
        ((EditTextFrameLayout) bindings.fromView).setCleanBtnOnClickListener(new SearchFlightClickListener(this, 2));
        ((EditTextFrameLayout) bindings.targetView).setCleanBtnOnClickListener(new SearchFlightClickListener(this, 3));
        ((EditTextFrameLayout) bindings.targetView).addTextWatcher(new SearchFlightTextWatcher(this, 1));
        // After setup the recycler has item animations switched off and is hidden with 8, the
        // value of View.GONE.
        RecyclerSetup.configure((RecyclerView) listPresenter.recyclerView, false, 1, getContext());
        ((RecyclerView) listPresenter.recyclerView).setItemAnimator((RecyclerView.ItemAnimator) null);
        ((RecyclerView) listPresenter.recyclerView).setVisibility(8);
        ((TextViewStyleBase) bindings.sourceView).setOnClickListener(new SearchFlightClickListener(this, 4));
        ((WaitingButton) ((DeleteTaskFactory) bindings.extra).waitingButton).setWaitingTask(new GenericCallbackAdapter(this, 27));
        // Runs after every listener is attached, so the form starts in a state matching its
        // current tags and text.
        this.updateSearchState();
        // Runs ScreenTask off the main thread.
        AppExecutors.runBackground(new ScreenTask(this, 7));
    }

    /**
     * The first block has three cases. With no IATA tag, backgroundView is hidden and validate
     * disabled. With a tag but blank targetView text, backgroundView is shown and validate stays
     * disabled. With both, it is shown and validate enabled. Example: tag set and targetView "123"
     * gives backgroundView visible, validate enabled and markers visible.
     */
    public final void updateSearchState() {
        if (!AppUtils.isNullOrBlank(((EditTextFrameLayout) bindings.fromView).getTag(R.id.IATA_KEY))) {
            if (AppUtils.isBlankSequence(((EditTextFrameLayout) bindings.targetView).getText())) {
                ((Group) bindings.backgroundView).setVisibility(View.VISIBLE);
                ((TextViewStyleBase) ((DeleteTaskFactory) bindings.extra).validateButton).setEnabled(false);
            } else {
                ((Group) bindings.backgroundView).setVisibility(View.VISIBLE);
                ((TextViewStyleBase) ((DeleteTaskFactory) bindings.extra).validateButton).setEnabled(true);
            }
        } else {
            ((Group) bindings.backgroundView).setVisibility(View.GONE);
            ((TextViewStyleBase) ((DeleteTaskFactory) bindings.extra).validateButton).setEnabled(false);
        }
        // markers is shown only when both the IATA code and the targetView text are non-blank, the
        // same pair of fields that decides validation.
        if (!AppUtils.isBlank(this.getIataCode()) && !AppUtils.isBlank(((EditTextFrameLayout) bindings.targetView).getText().toString())) {
            ((Group)bindings.markers).setVisibility(View.VISIBLE);
        } else {
            ((Group)bindings.markers).setVisibility(View.GONE);
        }
    }
}
