package documents;

import android.content.Context;

import app.concurrent.AppExecutors;
import app.loader.ActiveObserver;
import loaders.VisitLoadTask;

/**
 * The live list of the trip's documents. Loading starts when the list is made (the documents
 * screen opened without a visit), as the visit's list loads through VisitLoadTask.
 */
public class DocumentViewModel extends ActiveObserver {

    public DocumentViewModel(Context context) {
        AppExecutors.runDual(new VisitLoadTask(this, -1, context.getApplicationContext(), 4));
    }
}
