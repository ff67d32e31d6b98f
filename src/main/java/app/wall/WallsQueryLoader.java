/*
 * Maintains a map from Firestore document id to ChatThread2, kept up to date from query snapshot
 * changes. Each snapshot is applied to ChatThread2.clone of the last result. Added or modified
 * documents are mapped and stored under their id, and removed ids are dropped. The map is passed
 * to l unless the running flag is cleared first.
 */
package app.wall;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.chat2.ChatThread2;
import app.loader.FirestoreLoader;
import app.util2.AppUtils;

import java.util.HashMap;

public final class WallsQueryLoader extends FirestoreLoader {

    public WallsQueryLoader(Query query) {
        super(query);
    }

    @Override
    public final void onQuery(boolean documentFromCache, QuerySnapshot snapshots) {
        // retrieve previous result
        HashMap<String, ChatThread2> previous = (HashMap<String, ChatThread2>) getValue();
        // a new map is built from the previous result
        HashMap<String, ChatThread2> messages = ChatThread2.clone(previous);

        for (DocumentChange change : snapshots.getDocumentChanges()) {

            if (!running)
                return;

            final QueryDocumentSnapshot document = change.getDocument();
            if (!document.exists()) {
                continue;
            }

            DocumentChange.Type type = change.getType();

            // put replaces any thread already stored under the id, so ADDED and MODIFIED need no
            // separate handling.
            if (type == DocumentChange.Type.ADDED || type == DocumentChange.Type.MODIFIED) {
                ChatThread2 chatDescr;
                try {
                    chatDescr = document.toObject(ChatThread2.class);
                } catch (Exception e) {
                    // A document that fails to map to ChatThread2 is reported and skipped without
                    // stopping the rest.
                    AppUtils.reportCrash(e, true);
                    continue;
                }

                // create wall
                messages.put(document.getId(), chatDescr);
            } else if (type == DocumentChange.Type.REMOVED) {
                // Removal needs only the id, so the document is not mapped for this case.
                messages.remove(document.getId());
            }
        }
        // update
        l(messages);
    }
}
