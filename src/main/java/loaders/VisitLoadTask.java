/*
 * Builds a list of DocumentItem entries in doInBackground and hands it to the view model's l in
 * onPostExecute. Both sources fill each item the same way: a type taken from its URL, an image
 * file name of "doc_" plus its id, and the graphics directory as its path. A visit id of 0 or
 * below reads documents from DocumentLoader. Any other id walks one cursor query for that visit,
 * row by row.
 */
package loaders;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import app.guide.store.TripDatabase;
import app.documents.DocumentEntry;
import app.documents.DocumentLoader;
import app.guide.utils.StoragePaths;
import app.loader.ActiveObserver;
import app.poi3.TravelDocument;
import app.ui.BaseTask;
import trip.documents.DocumentItem;

/**
 * Loads the documents of a visit of the trip (visitId above 0), else the trip's own documents (those
 * the trip's document list shows), and posts them to the screen's document list.
 */
public class VisitLoadTask extends BaseTask {
    public final ActiveObserver viewModel;
    public final int visitId;
    public final Context context;
    public final int kind;

    public VisitLoadTask(ActiveObserver viewModel, int visitId, Context context, int kind) {
        this.viewModel = viewModel;
        this.visitId = visitId;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object doInBackground() {
        ArrayList<DocumentItem> documents = new ArrayList<>();
        TripDatabase db = TripDatabase.getInstance(context);
        String directory = StoragePaths.getInstance(context).graphicsDir();
        // Zero and negative ids both take this branch; for example, visitId 0 or -1 returns
        // without querying by visit.
        if (visitId < 1) {
            for (Object document : DocumentLoader.loadDocuments(null, context)) {
                // Each element is cast to TravelDocument, so any other element type would throw
                // ClassCastException.
                TravelDocument tripDocument = (TravelDocument) document;
                DocumentItem item = new DocumentItem();
                item.documentId = tripDocument.id;
                item.title = tripDocument.fileName;
                item.url = tripDocument.url;
                item.type = DocumentEntry.typeOf(item.url);
                // For document id 12 this gives "doc_12", the same form the cursor branch builds
                // below.
                item.imageFileName = "doc_" + item.documentId;
                item.path = directory;
                documents.add(item);
            }
            return documents;
        }
        // try-with-resources closes the cursor after the loop, and a null cursor skips both the
        // loop and the close. With no rows, the result is an empty list.
        try (Cursor cursor = TravelDocument.queryDocumentsByVisit(visitId, db)) {
            while (cursor != null && cursor.moveToNext()) {
                DocumentItem item = new DocumentItem();
                item.documentId = com.bumptech.glide.d_2.getInt("ZDOC_ZIDMTRIP", cursor);
                item.title = com.bumptech.glide.d_2.getString("ZDOC_ZFILE_NAME", cursor);
                item.url = com.bumptech.glide.d_2.getString("ZDOC_ZURL", cursor);
                item.type = DocumentEntry.typeOf(item.url);
                item.imageFileName = "doc_" + item.documentId;
                item.path = directory;
                documents.add(item);
            }
        }
        return documents;
    }

    @Override
    public void onPostExecute(Object result) {
        viewModel.l(result);
    }
}
