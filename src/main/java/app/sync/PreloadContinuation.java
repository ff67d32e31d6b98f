/*
 * Bolts continuation that ignores its predecessor task and runs SyncManager.preload for the stored
 * guide, update flag and data store.
 */
package app.sync;

import bolts.Continuation;
import bolts.Task;

import app.guide.store.GuideDataStore;

public final class PreloadContinuation implements Continuation {

    public final String guideId;

    public final boolean isUpdate;

    public final GuideDataStore store;

    public PreloadContinuation(String guideId, boolean isUpdate, GuideDataStore store) {
        this.guideId = guideId;
        this.isUpdate = isUpdate;
        this.store = store;
    }

    @Override
    public final Object then(Task task) {
        try {
            SyncManager.preload(this.guideId, this.isUpdate, this.store);
        } catch (Exception unused) {
        }
        // Any exception from preload is caught and dropped, so this continuation always completes
        // with null.
        return null;
    }
}
