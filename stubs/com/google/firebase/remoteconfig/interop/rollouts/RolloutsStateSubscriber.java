/*
 * Stand-in for Firebase Remote Config's RolloutsStateSubscriber.
 */
package com.google.firebase.remoteconfig.interop.rollouts;

import org.json.JSONObject;

public interface RolloutsStateSubscriber {
    void onRolloutsStateChanged(JSONObject rolloutsState);
}
