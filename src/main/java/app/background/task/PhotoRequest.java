/*
 * Holds the owner and request type and starts loads on the dual executor. dispatchRequest queues a
 * LoadTask and dispatchResult queues a CursorTask carrying the given request, both built with this
 * object. liveData is an h0_2 created around this request. PoiPhotoFragment registers its observer
 * on liveData and calls dispatchResult with the poi id. notifyChanged and onPictureDeleted both
 * start a fresh dispatchRequest.
 */
package app.background.task;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.task.CursorTask;
import app.task.LoadTask;

public final class PhotoRequest {

    public final h0_2 liveData;

    public Object payload;
    public boolean loaded;
    public final Object owner;
    public boolean resultPending;

    /**
     * Fixed at construction; PoiPhotoFragment passes 0.
     */
    public final int requestType;

    public PhotoRequest(Object owner, int requestType) {
        this.requestType = requestType;
        this.owner = owner;

        loaded = false;
        h0_2 data = new h0_2(this);

        liveData = data;
    }

    public final void dispatchRequest() {

        LoadTask task = new LoadTask(this, 2);
        AppExecutors.runDual(task);
    }

    public final void dispatchResult(Object request) {

        CursorTask task = new CursorTask(this, request, 3);
        AppExecutors.runDual(task);
    }

    public final void removeObserver(Observer observer) {

        h0_2 data = liveData;
        data.j(observer);
    }

    /** Detaches observer from the results. */
    public final void observe(Observer observer) {
        liveData.removeObserver(observer);
    }

    /** The data behind the request changed: it is loaded again. */
    public final void notifyChanged() {
        dispatchRequest();
    }

    /** A picture of the poi was deleted: the pictures are loaded again. */
    public final void onPictureDeleted(int poiId) {
        // The poi id is not used; every call starts the same load as dispatchRequest.
        dispatchRequest();
    }
}
