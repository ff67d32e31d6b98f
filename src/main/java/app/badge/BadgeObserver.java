/*
 * Routes observed values to a BadgeNotificationViewFragment, and the type given to the constructor
 * decides how each value is read. Type 0 reads it as a List and shows the Alsalor dialog when the
 * list is non-empty. Type 1 reads it as a BadgeStyle, records its colours and applies them. Any
 * other type reads it as a MessageEvent. The badgeCount and tint written by type 1 are read back
 * by BadgeQueryListener once the Firestore document count falls to zero.
 */
package app.badge;


import app.events.MessageEvent;
import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import app.badgestyle.BadgeStyle;
import app.guide.utils.GuideUtilsKt;
import app.alsalor.AlsalorDialogFragment;
import app.util2.AppUtils;

import com.velbevik.view.travel.notification.badge.BadgeNotificationViewFragment;

import java.util.List;

public final class BadgeObserver implements Observer {

    public final int type;
    public final BadgeNotificationViewFragment fragment;

    public BadgeObserver(BadgeNotificationViewFragment badgeNotificationViewFragment, int type) {
        this.type = type;
        this.fragment = badgeNotificationViewFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // type is fixed per instance, so each observer must watch values of the matching class;
        // otherwise the cast in the chosen branch throws ClassCastException.
        switch (this.type) {
            case 0:
                List list = (List) obj;
                BadgeNotificationViewFragment listFragment = this.fragment;
                // A list that arrives while the fragment is paused or unavailable is dropped here,
                // not queued.
                if (!GuideUtilsKt.isFragmentUnavailable(listFragment) && listFragment.isResumed()) {
                    if (!AppUtils.isEmptyList(list)) {
                        AlsalorDialogFragment.showAlsalor(null, listFragment.getChildFragmentManager());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                BadgeStyle badgeStyle = (BadgeStyle) obj;
                BadgeNotificationViewFragment badgeNotificationViewFragment = this.fragment;
                // If iconView is missing or the style is null, nothing changes, not even the
                // stored fields.
                if (!GuideUtilsKt.isFragmentUnavailable(badgeNotificationViewFragment) && badgeNotificationViewFragment.iconView != null && badgeStyle != null) {
                    // badgeCount receives the style colour; BadgeQueryListener passes it to
                    // setBackgroundByColor when the count returns to zero.
                    badgeNotificationViewFragment.badgeCount = badgeStyle.color;
                    ColorStateList tint = badgeStyle.tint;
                    badgeNotificationViewFragment.tint = tint;
                    badgeNotificationViewFragment.isActive = badgeStyle.active;
                    // Only apply the style while no notifications are counted
                    if (badgeNotificationViewFragment.state < 1 && tint != null) {
                        // state holds the document count written by BadgeQueryListener, so with a
                        // positive count the stored style waits until that listener sees zero
                        // documents.
                        badgeNotificationViewFragment.setIconTint(tint);
                        badgeNotificationViewFragment.setBackgroundByColor(badgeStyle.color);
                    }
                }
                return;
            default:
                MessageEvent messageEvent = (MessageEvent) obj;
                BadgeNotificationViewFragment badgeNotificationViewFragment2 = this.fragment;
                // Only events matching code 901 refresh the layout; all others are ignored.
                if (!GuideUtilsKt.isFragmentUnavailable(badgeNotificationViewFragment2) && MessageEvent.matches(messageEvent, 901)) {
                    badgeNotificationViewFragment2.updateLayoutVisibility();
                    return;
                }
                return;
        }
    }
}
