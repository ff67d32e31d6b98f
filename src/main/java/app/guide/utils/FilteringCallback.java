/*
 * Forwards a result to the wrapped callback only when it holds something, with kind choosing how
 * the result is read.
 */
package app.guide.utils;

import android.net.Uri;

import pending.ResultCallback;
import util.AppUtils;

import java.util.List;

public final class FilteringCallback implements ResultCallback {

    public final ResultCallback delegate;
    public final int kind;

    public FilteringCallback(ResultCallback delegate, int n) {
        this.kind = n;
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            // Any kind other than 0 casts the result to Uri, so another type throws
            // ClassCastException, and a null Uri is dropped.
            default: {
                Uri uri = (Uri) o;
                if (uri != null) {
                    this.delegate.accept(uri);
                }
                return;
            }
            case 0: {
                List list = (List) o;
                if (AppUtils.isEmptyList(list)) return;
                this.delegate.accept(list);
            }
        }
    }
}
