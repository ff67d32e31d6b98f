package documents;

import android.content.Context;

import app.loader.ActiveObserver;

/** The live list of a visit's documents, loaded with the application context. */
public class VisitViewModel extends ActiveObserver {
    public final Context context;

    public VisitViewModel(Context context) {
        this.context = context.getApplicationContext();
    }
}
