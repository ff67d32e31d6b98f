/*
 * Maps string keys to random request codes, keeps a live callback and contract per key, and parks
 * results that arrive while no callback is live. register ties a key to a LifecycleOwner whose
 * observer adds and removes the callback on start and stop, while registerLauncher makes it live
 * at once. handleActivityResult maps a code back to its key. It then either delivers the parsed
 * result or stores the raw result, which the next activation of that key drains.
 */
package app.pending;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.random.Random;

public abstract class ActivityResultRegistry {

    public final HashMap codeToKey = new HashMap();
    public final HashMap keyToCode = new HashMap();
    public final HashMap keyToLifecycleContainer = new HashMap();
    public final Bundle pendingActivityResults = new Bundle();
    public final HashMap pendingResults = new HashMap();
    /**
     * Keys with a launch in flight: direct delivery happens only for these, and the key is removed
     * once delivered.
     */
    public ArrayList launchedKeys = new ArrayList();
    /**
     * Live callbacks by key, filled by registerLauncher and by the observer on ON_START, emptied
     * on ON_STOP and by unregister.
     */
    public final transient HashMap keyToLauncher = new HashMap();

    /**
     * Returns false only when the code maps to no key; otherwise it returns true, whether the
     * result was delivered or parked.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        String key = (String) this.codeToKey.get(requestCode);
        if (key == null) {
            return false;
        }

        LauncherEntry callback = (LauncherEntry) this.keyToLauncher.get(key);
        if (callback != null) {
            ActivityResultCallback activityResultCallback = callback.callback;
            if (activityResultCallback != null && launchedKeys.contains(key)) {

                activityResultCallback.onActivityResult(callback.contract.parseResult(resultCode, dataIntent));
                launchedKeys.remove(key);
                return true;
            }
        }

        // No active callback: keep the result until one is registered
        this.pendingResults.remove(key);
        // A parsed value waiting under the key is dropped so that activation delivers only this
        // raw result; a later result overwrites an earlier one in the Bundle.
        ActivityResult result = new ActivityResult(resultCode, dataIntent);
        this.pendingActivityResults.putParcelable(key, result);
        return true;
    }

    public abstract void dispatchResult(int requestCode, ActivityResultContract higherKindedC, Object inputO);

    /**
     * Throws once the owner is STARTED or later, and the owner's lifecycle must be a
     * LifecycleRegistry for the cast to succeed. Each observer is added to both the lifecycle and
     * the key's container, so unregister can detach all of them; the callback becomes live only at
     * ON_START.
     */
    public final ActivityResultLauncher register(String key, LifecycleOwner lifecycleOwner, ActivityResultContract higherKindedC, ActivityResultCallback actResultCallback) {
        LifecycleRegistry lifecycle = (LifecycleRegistry) lifecycleOwner.getLifecycle();
        Lifecycle.State state = lifecycle.getCurrentState();
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("LifecycleOwner " + lifecycleOwner + " is attempting to register while current state is " + lifecycle.getCurrentState() + ". LifecycleOwners must call register before they are STARTED.");
        } else {
            assignRequestCode(key);
            LifecycleContainer container = (LifecycleContainer) this.keyToLifecycleContainer.get(key);
            if (container == null) {
                container = new LifecycleContainer(lifecycle);
            }
            LifecycleRegistryObserver lifecycleRegistryObserver = new LifecycleRegistryObserver(this, key, actResultCallback, higherKindedC);
            container.lifecycle.addObserver(lifecycleRegistryObserver);
            container.observers.add(lifecycleRegistryObserver);
            this.keyToLifecycleContainer.put(key, container);
            return new ActivityResultLauncher(this, key, higherKindedC, 0);
        }
    }

    /**
     * Needs no lifecycle: the callback is live at once, and results parked for the key are
     * delivered inside this call, the parsed value first, then the raw result through the
     * contract.
     */
    public final ActivityResultLauncher registerLauncher(String key, ActivityResultContract higherKindedC, ActivityResultCallback actResultCallback) {
        assignRequestCode(key);
        this.keyToLauncher.put(key, new LauncherEntry(higherKindedC, actResultCallback));
        HashMap<String, Object> pendingResults = this.pendingResults;
        if (pendingResults.containsKey(key)) {
            Object result = pendingResults.get(key);
            pendingResults.remove(key);
            actResultCallback.onActivityResult(result);
        }
        ActivityResult intent = pendingActivityResults.getParcelable(key);
        if (intent != null) {
            pendingActivityResults.remove(key);
            actResultCallback.onActivityResult(higherKindedC.parseResult(intent.resultCode, intent.data));
        }
        return new ActivityResultLauncher(this, key, higherKindedC, 1);
    }

    /**
     * A key that already has a code keeps it. New codes run from 65536 to 2147483647 (nextInt
     * yields 0 to 2147418111, plus 65536) and are redrawn until one is unused.
     */
    public final void assignRequestCode(String key) {
        if (((Integer) this.keyToCode.get(key)) != null) {
            return;
        }

        // Pick a random request code that is not used yet
        int requestCode = Random.Default.nextInt(2147418112) + 65536;
        HashMap<Integer, String> codeMap;
        while (true) {
            HashMap<Integer, String> codeMap2;
            codeMap = codeMap2 = this.codeToKey;
            if (!codeMap2.containsKey(requestCode)) {
                break;
            } else {
                requestCode = Random.Default.nextInt(2147418112) + 65536;
            }
        }

        codeMap.put(requestCode, key);
        this.keyToCode.put(key, requestCode);
    }

    /**
     * The request code survives while the key is in launchedKeys, so a result for an in-flight
     * launch can still be mapped and parked. The live callback, both pending stores and all
     * observers are removed regardless.
     */
    public final void unregister(String key) {
        if (!this.launchedKeys.contains(key)) {
            Integer integer = (Integer) this.keyToCode.remove(key);
            if (integer != null) {
                this.codeToKey.remove(integer);
            }
        }
        this.keyToLauncher.remove(key);
        HashMap<String, Object> pendingResults = this.pendingResults;
        if (pendingResults.containsKey(key)) {
            Objects.toString(pendingResults.get(key));
            pendingResults.remove(key);
        }
        Bundle pendingActivityResults = this.pendingActivityResults;
        if (pendingActivityResults.containsKey(key)) {
            Objects.toString(pendingActivityResults.getParcelable(key));
            pendingActivityResults.remove(key);
        }
        HashMap<String, LifecycleContainer> lifecycleContainers = this.keyToLifecycleContainer;
        LifecycleContainer container = lifecycleContainers.get(key);
        if (container != null) {
            ArrayList<LifecycleEventObserver> observers = container.observers;
            int i = 0;
            while (true) {
                int size = observers.size();
                if (i >= size) {
                    break;
                } else {
                    container.lifecycle.removeObserver(observers.get(i));
                    i++;
                }
            }
            observers.clear();
            lifecycleContainers.remove(key);
        }
    }

}
