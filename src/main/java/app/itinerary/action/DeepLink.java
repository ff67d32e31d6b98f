package app.itinerary.action;

import androidx.lifecycle.LifecycleOwner;

/**
 * The notification permission flow of ObjectHolder (its kind 7), under the name the notification
 * center uses; the flow's static steps are ObjectHolder's.
 */
public class DeepLink extends ObjectHolder {

    public DeepLink(boolean includeAuthorized, Object callback, Object backCallback, LifecycleOwner owner) {
        super(includeAuthorized, callback, backCallback, owner);
    }
}
