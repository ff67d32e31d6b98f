/*
 * Connects a registered key to the ActivityResultRegistry that owns the keyToCode and launchedKeys
 * state. launch looks up the key's request code, marks the key as launched, then passes the code,
 * contract and input to the registry's dispatchResult. Registration must come before launch;
 * unregister hands the key back to the registry.
 */
package app.pending;

import contract.ActivityResultContract;

/** Starts the request registered under key and hands its result to the registered callback. */
public class ActivityResultLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;
    /** 0 when bound to a lifecycle, 1 when registered without one. */
    public final int kind;

    public ActivityResultLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract, int kind) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
        this.kind = kind;
    }

    public void launch(Object input) {
        Integer requestCode = (Integer) registry.keyToCode.get(key);
        // No code for the key means launch throws here, before launchedKeys is touched.
        if (requestCode == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                    + contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered"
                    + " before calling launch().");
        }
        // The key is marked before dispatching so that the registry sees it as launched, and it is
        // removed again if dispatchResult throws, so a failed launch leaves no launched key
        // behind.
        registry.launchedKeys.add(key);
        try {
            registry.dispatchResult(requestCode, contract, input);
        } catch (Exception e) {
            registry.launchedKeys.remove(key);
            throw e;
        }
    }

    public void unregister() {
        registry.unregister(key);
    }
}
