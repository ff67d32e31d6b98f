/*
 * Drives one registry key from its owner's lifecycle events. ON_START makes the callback live in
 * the registry and delivers any results parked for the key. ON_STOP removes the live callback so
 * that new results get parked, and ON_DESTROY unregisters the key completely. Other events are
 * ignored.
 */
package app.pending;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import contract.ActivityResultContract;

import java.util.HashMap;

public final class LifecycleRegistryObserver implements LifecycleEventObserver {

    public final ActivityResultContract contract;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultRegistry registry;

    public LifecycleRegistryObserver(ActivityResultRegistry registry, String str, ActivityResultCallback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = str;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Bundle pendingActivityResults;
        HashMap<String, Object> pendingResults;
        ActivityResultRegistry registry;
        HashMap lifecycleContainers;
        if (Lifecycle.Event.ON_START.equals(event)) {
            registry = this.registry;
            lifecycleContainers = registry.keyToLauncher;
            pendingActivityResults = registry.pendingActivityResults;
            pendingResults = registry.pendingResults;
            lifecycleContainers.put(key, new LauncherEntry(this.contract, this.callback));
            // Deliver results that arrived while the owner was stopped
            if (pendingResults.containsKey(key)) {
                Object result = pendingResults.get(key);
                pendingResults.remove(key);
                this.callback.onActivityResult(result);
            }
            // A parsed value waiting in pendingResults is delivered before the raw ActivityResult,
            // which goes through the contract's parseResult first; either may be absent.
            ActivityResult intent = pendingActivityResults.getParcelable(key);
            if (intent != null) {
                pendingActivityResults.remove(key);
                this.callback.onActivityResult(this.contract.parseResult(intent.resultCode, intent.data));
                return;
            }
        } else if (Lifecycle.Event.ON_STOP.equals(event)) {
            // Results arriving after this point find no live callback in handleActivityResult and
            // are parked until the next ON_START.
            this.registry.keyToLauncher.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            this.registry.unregister(key);
        }
    }
}
