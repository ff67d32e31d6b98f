package app.futures;

public class IndexedRunnable {

    public IndexedRunnable(app.dispatch2.KindDispatchListener a0, android.graphics.Typeface a1, int a2) {
    }
}
