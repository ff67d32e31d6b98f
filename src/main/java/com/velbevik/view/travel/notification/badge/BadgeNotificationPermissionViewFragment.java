/*
 * Top-bar badge that stays visible only while the app lacks notification permission, and is
 * re-checked on every resume so a change made in system settings shows up. Its background uses the
 * destructive color until the PERMISSION_DTA_N preference is true. An ObjectHolder drives the
 * permission dialogs, and each dialog button callback passes its request code to ObjectHolder's
 * static handlers. Request code 59800 also opens notification settings on a positive click, or
 * refreshes visibility on a negative or neutral click.
 */
package com.velbevik.view.travel.notification.badge;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.transport.ClickHandler;

import app.itinerary.action.ObjectHolder;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.CrossLinearLayout;

import app.util2.AppUtils;

import app.locale.UserPrefs;

import app.location2.BaseFragment;

import app.dialog.GenericCallbackAdapter;

import app.itinerary.job.TaskDispatcher;

import compat.ColorCompat;

public class BadgeNotificationPermissionViewFragment extends BaseFragment {

    public ObjectHolder permissionHelper;
    public ColorStateList iconTint;
    public int iconColor;
    public int destructiveColor;
    public TextView iconView;
    public CrossLinearLayout enableLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_view_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableLayout = view.findViewById(R.id.enableLayout);
        iconView = view.findViewById(R.id.notificationIconTV);
        // The click handler receives the root view as well as the fragment.
        iconView.setOnClickListener(new ClickHandler(this, view, 14));
        iconView.setText("\u1e10");

        View countView = view.findViewById(R.id.countItemBtn);
        countView.setVisibility(View.GONE);

        iconTint = ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_white_top_bar_color);
        destructiveColor = ColorCompat.getColor(getContext(), R.color.buttonDestructiveColor);
        iconColor = ColorCompat.getColor(getContext(), R.color.topBarTextIconColor);
        iconView.setText("\u1e10");
        iconView.setTextColor(iconTint);
        // Example: when PERMISSION_DTA_N is unset, getBoolean returns false, so the background is
        // destructiveColor. Once it is stored as true, the background becomes topBarTextIconColor.
        enableLayout.setBackgroundColor(!UserPrefs.getInstance(getContext()).getBoolean("PERMISSION_DTA_N", false)
                ? destructiveColor : iconColor);
        enableLayout.setVisibility(View.VISIBLE);

        // Built last, after the views and colors exist, so its callbacks can use them.
        permissionHelper = new ObjectHolder(true, new GenericCallbackAdapter(this, 6), new TaskDispatcher(this, 19), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iconView = null;
        iconTint = null;
        enableLayout = null;
        // Releases the helper's callbacks before the reference is cleared, so they no longer point
        // at this fragment.
        ObjectHolder.releaseCallbacks(permissionHelper);
        permissionHelper = null;
    }

    @Override
    public void onPositiveBtnClick(int requestCode, String doNotShowValue, Object data) {
        super.onPositiveBtnClick(requestCode, doNotShowValue, data);
        // Every request code reaches onPermissionResult, but only 59800 goes on to open the
        // notification settings.
        ObjectHolder.onPermissionResult(requestCode, permissionHelper, this);
        if (requestCode == 59800)
            ObjectHolder.openNotificationSettings(requestCode, permissionHelper, this);
    }

    @Override
    public void onNegativeBtnClick(int requestCode, String doNotShowValue, Object data) {
        super.onNegativeBtnClick(requestCode, doNotShowValue, data);
        ObjectHolder.onRequestResultDenied(requestCode, permissionHelper);
        if (requestCode == 59800)
            updateVisibility();
    }

    @Override
    public void onNeutralBtnClick(int requestCode, String doNotShowValue, Object data) {
        ObjectHolder.onRationaleAccepted(requestCode, permissionHelper, this);
        if (requestCode == 59800)
            updateVisibility();
    }

    public void updateVisibility() {
        View view = getView();
        // getView() is null before onCreateView and after the view is destroyed; in that case the
        // visibility update is skipped.
        if (view != null) view.setVisibility(!AppUtils.hasNotificationPermission(getContext()) ? View.VISIBLE : View.GONE);
    }
}
