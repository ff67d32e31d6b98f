package com.velbevik.view.travel.notification.badge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.velbevik.view.component.CrossLinearLayout;

import app.util2.AppUtils;
import app.util2.UserPreferences;

import app.location2.BaseFragment;

import app.dialog.ClickActionHandler;

import app.badge.BadgeObserver;
import app.badge.BadgeQueryListener;

import app.dispatch.LifecycleHelper;

import app.upsell.viewmodel.UpsellViewModelFactory;
import app.upsell.viewmodel.UpsellMessageLiveData;

import app.locale.UserPrefs;

import app.guide.utils.GuideUtilsKt;

import tripstatus.TripStatusRepository;
import tripstatus.TripStatusLiveData;

import compat.ColorCompat;

public class BadgeNotificationViewFragment extends BaseFragment {

    public TextView iconView, countView;
    public int badgeCount;
    public int state = -1;
    public boolean isActive = false;
    public CrossLinearLayout enableLayout;

    public LifecycleHelper statusHelper;
    public ListenerRegistration messageListener;

    public ColorStateList buttonTint, darkGrayTint;
    public int destructiveColor, darkGrayColor, notificationCenterColor;
    public ColorStateList tint;

    public UpsellViewModelFactory messageSource;

    public BadgeObserver observer = new BadgeObserver(this, 0);

    public View.OnClickListener createClickListener() {
        return new ClickActionHandler(this, 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttonTint = ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_button_notification_color);
        darkGrayTint = ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_dark_gray_color);
        destructiveColor = ColorCompat.getColor(getContext(), R.color.buttonDestructiveColor);
        darkGrayColor = ColorCompat.getColor(getContext(), R.color.darkGreyColor);
        notificationCenterColor = ColorCompat.getColor(getContext(), R.color.notificationCenterColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_view_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableLayout = view.findViewById(R.id.enableLayout);
        iconView = view.findViewById(R.id.notificationIconTV);
        iconView.setOnClickListener(createClickListener());
        iconView.setText("\u1e10");

        countView = view.findViewById(R.id.countItemBtn);
        updateIconState();

        BadgeObserver badgeObserver = new BadgeObserver(this, 1);
        Class<TripStatusRepository> repositoryClass = TripStatusRepository.class;
        FragmentActivity requiredActivity = requireActivity();
        TripStatusRepository repository = (TripStatusRepository) GuideUtilsKt.obtainActivityViewModel(repositoryClass, requiredActivity);
        TripStatusLiveData tripStatusLiveData = (TripStatusLiveData) repository.statusLiveData;
        tripStatusLiveData.observe(requiredActivity, badgeObserver);

        updateLayoutVisibility();
        statusHelper = LifecycleHelper.attach(new BadgeObserver(this, 2), getActivity());

        if (!AppUtils.isBlank("")) {

            BadgeObserver observer = this.observer;
            Class<UpsellViewModelFactory> cls = UpsellViewModelFactory.class;
            FragmentActivity activity = getActivity();
            messageSource = (UpsellViewModelFactory) GuideUtilsKt.obtainActivityViewModel(cls, activity);
            UpsellMessageLiveData viewModel = (UpsellMessageLiveData) messageSource.getRepository(true);
            viewModel.observe(activity, observer);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (messageListener != null)
            messageListener.remove();

        iconView = null;
        buttonTint = darkGrayTint = null;
        countView = null;
        enableLayout = null;
        messageListener = null;
        tint = null;

        if (messageSource != null) {
            messageSource.removeRepositoryObserver(observer);
            messageSource = null;
            observer = null;
        }

        LifecycleHelper.detach(statusHelper);
        statusHelper = null;
    }

    public void updateLayoutVisibility() {
        enableLayout.setShow2Error(!AppUtils.canScheduleExactAlarms(getContext()) && !AppUtils.hasNotificationPermission(getContext()));
        enableLayout.setVisibility(AppUtils.canScheduleExactAlarms(getContext()) && AppUtils.hasNotificationPermission(getContext())
                ? View.GONE
                : View.VISIBLE);
    }

    public void setBackgroundByColor(int color) {
        enableLayout.setBackgroundColor(!UserPrefs.getInstance(getContext()).getBoolean("PERMISSION_DTA_N", false)
                ? destructiveColor : color);
    }

    public void updateIconState() {
        iconView.setText("\u0243");
        setIconTint(darkGrayTint);
        setBackgroundByColor(darkGrayColor);
        countView.setVisibility(View.GONE);
    }

    public void setIconTint(ColorStateList darkGrayTint1) {
        iconView.setTextColor(darkGrayTint1);
    }

    public void loadMessages() {
        if (messageListener != null)
            return;

        FirebaseFirestore instance = FirebaseFirestore.getInstance();
        CollectionReference messageCollection = instance.collection("apps/cosmos_guides/messages");
        Context context = getContext();
        int shareId = UserPreferences.getShareId(context);
        Query query = messageCollection.whereEqualTo("deleted", false).whereEqualTo("userId", shareId);
        Query eventQuery = query.whereEqualTo("read", false);
        state = 0;
        messageListener = eventQuery.addSnapshotListener(new BadgeQueryListener(this, 1));
    }
}
