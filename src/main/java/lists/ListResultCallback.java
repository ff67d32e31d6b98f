/*
 * A ResultCallback that casts each result to an ArrayList and passes it to the receiver given at
 * construction; a null result arrives as null.
 */
package lists;

import async.ResultCallback;

import java.util.ArrayList;

public abstract class ListResultCallback extends ResultCallback {
    public final ListReceiver receiver;

    public ListResultCallback(ListReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onResult(Object result) {
        ArrayList list = (ArrayList) result;
        receiver.onListLoaded(list);
    }
}
