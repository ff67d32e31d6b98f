package app.futures;

import android.graphics.Typeface;

import app.dispatch2.KindDispatchListener;

/**
 * Kind 21: hands a retrieved font to its listener on the executor that the font request named.
 */
public class IndexedRunnable implements Runnable {

    public final KindDispatchListener listener;
    public final Typeface typeface;
    public final int kind;

    public IndexedRunnable(KindDispatchListener a0, Typeface a1, int a2) {
        this.listener = a0;
        this.typeface = a1;
        this.kind = a2;
    }

    @Override
    public void run() {
        listener.onFontRetrieved(typeface);
    }
}
