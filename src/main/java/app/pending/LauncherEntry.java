package app.pending;

import contract.ActivityResultContract;

/** The contract and live callback registered under one key. */
public final class LauncherEntry {
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public LauncherEntry(ActivityResultContract contract, ActivityResultCallback callback) {
        this.contract = contract;
        this.callback = callback;
    }
}
