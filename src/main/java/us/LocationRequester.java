package us;

import androidx.lifecycle.LifecycleOwner;

/** A screen that asks for the device location (transport TaskDispatcher kind 11, request 728). */
public interface LocationRequester extends LifecycleOwner {
}
