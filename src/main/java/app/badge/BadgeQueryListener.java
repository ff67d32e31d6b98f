/*
 * Turns Firestore query snapshots into badge state on a BadgeNotificationViewFragment, using the
 * number of returned documents as the notification count. Type 0 treats the fragment as a
 * BadgeNotificationTripViewFragment, and every other type uses it as given. Both paths write the
 * count into state, which BadgeObserver checks before it applies a style. A positive count shows
 * the count badge in the notification-centre colours. Zero resets the icon, and the non-trip path
 * then restores the tint and colour that BadgeObserver stored.
 */
package app.badge;

import android.content.res.ColorStateList;
import android.view.View;

import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.velbevik.view.travel.notification.badge.BadgeNotificationTripViewFragment;
import com.velbevik.view.travel.notification.badge.BadgeNotificationViewFragment;

public final class BadgeQueryListener implements EventListener {

    public final int type;
    public final BadgeNotificationViewFragment fragment;
    public BadgeQueryListener(BadgeNotificationViewFragment badgeNotificationViewFragment, int type) {
        this.type = type;
        this.fragment = badgeNotificationViewFragment;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        // Type 0 requires the constructor's fragment to be a BadgeNotificationTripViewFragment, or
        // the cast below throws ClassCastException.
        switch (this.type) {
            case 0:
                BadgeNotificationTripViewFragment badgeNotificationTripViewFragment = (BadgeNotificationTripViewFragment) this.fragment;
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                // An error or a null snapshot leaves state and the views untouched, so the badge
                // keeps its last good count.
                if (!GuideUtilsKt.isFragmentUnavailable(badgeNotificationTripViewFragment) && firebaseFirestoreException == null && querySnapshot != null) {
                    int size = querySnapshot.getDocuments().size();
                    // state is set before any view change, so BadgeObserver sees the current
                    // count. Example: with 3 documents state becomes 3, and a later style update
                    // only stores its colours without applying them.
                    badgeNotificationTripViewFragment.state = size;
                    if (size > 0) {
                        badgeNotificationTripViewFragment.iconView.setText("\u1e10");
                        badgeNotificationTripViewFragment.setIconTint(badgeNotificationTripViewFragment.buttonTint);
                        badgeNotificationTripViewFragment.setBackgroundByColor(badgeNotificationTripViewFragment.notificationCenterColor);
                        // The count is formatted with the fragment's context and shown. The early
                        // return keeps the reset path below from undoing the badge.
                        badgeNotificationTripViewFragment.countView.setText(AppUtils.formatArabicNumber(badgeNotificationTripViewFragment.state, badgeNotificationTripViewFragment.getContext()));
                        badgeNotificationTripViewFragment.countView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // With zero documents the trip variant only calls updateIconState and
                    // reapplies no stored tint.
                    badgeNotificationTripViewFragment.updateIconState();
                    return;
                }
                return;
            default:
                QuerySnapshot querySnapshot2 = (QuerySnapshot) obj;
                BadgeNotificationViewFragment badgeNotificationViewFragment = this.fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(badgeNotificationViewFragment) && firebaseFirestoreException == null && querySnapshot2 != null) {
                    int size2 = querySnapshot2.getDocuments().size();
                    badgeNotificationViewFragment.state = size2;
                    if (size2 > 0) {
                        badgeNotificationViewFragment.iconView.setText("\u1e10");
                        badgeNotificationViewFragment.setIconTint(badgeNotificationViewFragment.buttonTint);
                        badgeNotificationViewFragment.setBackgroundByColor(badgeNotificationViewFragment.notificationCenterColor);
                        badgeNotificationViewFragment.countView.setText(AppUtils.formatArabicNumber(badgeNotificationViewFragment.state, badgeNotificationViewFragment.getContext()));
                        badgeNotificationViewFragment.countView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // tint and badgeCount hold the last BadgeStyle recorded by BadgeObserver. They
                    // are reapplied after updateIconState, so the styled look returns once the
                    // count drops to zero.
                    ColorStateList colorStateList = badgeNotificationViewFragment.tint;
                    if (colorStateList != null) {
                        badgeNotificationViewFragment.updateIconState();
                        badgeNotificationViewFragment.setIconTint(colorStateList);
                        badgeNotificationViewFragment.setBackgroundByColor(badgeNotificationViewFragment.badgeCount);
                        return;
                    }
                    // No style has supplied a tint yet, so only the default icon state is
                    // restored.
                    badgeNotificationViewFragment.updateIconState();
                    return;
                }
                return;
        }
    }
}
