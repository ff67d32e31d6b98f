/*
 * Trip-header variant of BadgeNotificationViewFragment. It resolves header tints and colors in
 * onCreate and uses them to restyle the icon, picking the white variants while isActive is set.
 * The count badge is always hidden. loadMessages does nothing while a messageListener is set;
 * otherwise it queues a LoadTask on the background executor. The inherited query stays reachable
 * through the static loadBaseMessages.
 */
package com.velbevik.view.travel.notification.badge;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import com.globus.cosmos.guides.R;

import app.task.LoadTask;

import app.dialog.ClickActionHandler;

import app.concurrent.AppExecutors;

import compat.ColorCompat;

public class BadgeNotificationTripViewFragment extends BadgeNotificationViewFragment {


    public ColorStateList headerIconTint, headerIconWhiteTint;
    public int headerIconColor, headerIconWhiteColor;

    // Runs the base message query on behalf of code outside this class.
    public static void loadBaseMessages(BadgeNotificationTripViewFragment fragment) {
        fragment.superLoadMessages();
    }

    @Override
    public View.OnClickListener createClickListener() {
        return new ClickActionHandler(this, 4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved in onCreate, so the colors are ready before updateIconState reads them.
        headerIconTint = ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_header_image_color);
        headerIconColor = ColorCompat.getColor(getContext(), R.color.txt_icon_header_image_color);
        headerIconWhiteTint = ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_header_image_white_color);
        headerIconWhiteColor = ColorCompat.getColor(getContext(), R.color.txt_icon_header_image_white_color);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        headerIconTint = null;
        // Only the ColorStateList references are cleared; the int colors need no release.
        headerIconWhiteTint = null;
    }

    @Override
    public void updateIconState() {
        iconView.setText("\u1e10");
        // Example: with isActive true, the icon gets headerIconWhiteTint and the background
        // headerIconWhiteColor; with it false, both use the plain header colors.
        setIconTint(isActive ? headerIconWhiteTint : headerIconTint);
        setBackgroundByColor(isActive ? headerIconWhiteColor : headerIconColor);
        countView.setVisibility(View.GONE);
    }

    @Override
    public void loadMessages() {
        // A non-null messageListener means messages are already being received, so no second
        // LoadTask is started.
        if (messageListener != null)
            return;
        AppExecutors.runBackground(new LoadTask(this, 20));
    }

    private void superLoadMessages() {
        // A static method cannot call super, so this private instance helper is the only way to
        // reach the inherited loadMessages.
        super.loadMessages();
    }
}
