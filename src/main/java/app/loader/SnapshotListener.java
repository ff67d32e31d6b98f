/*
 * Receives Firestore snapshot events and passes them to its FirestoreLoader while that loader is
 * running, ignoring events that carry an error or no value. For kind 0, only existing documents
 * reach onDocument. For other kinds, onQuery receives the loader's listening flag as its
 * first-snapshot marker, and the flag is then cleared.
 */
package app.loader;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Forwards Firestore snapshot events to the owning {@link FirestoreLoader}.
 * Kind 0 handles document snapshots, any other kind handles query snapshots.
 */
public final class SnapshotListener implements EventListener {

    public final int queryKind;

    public final ActiveLoader owner;

    public SnapshotListener(ActiveLoader owner, int queryKind) {
        this.queryKind = queryKind;
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {

        switch (queryKind) {

            case 0:
                DocumentSnapshot loadedSnapshot = (DocumentSnapshot) value;
                // The owner is cast to FirestoreLoader even though the field is typed
                // ActiveLoader, so the owner must be a FirestoreLoader.
                FirestoreLoader docLoader = (FirestoreLoader) owner;
                if (docLoader.running && error == null && loadedSnapshot !=
                        null && loadedSnapshot.exists() && docLoader.running) {
                    docLoader.onDocument(loadedSnapshot);
                }
                break;

            default:
                QuerySnapshot loadedQuery = (QuerySnapshot) value;
                FirestoreLoader queryLoader = (FirestoreLoader) owner;
                if (queryLoader.running && error == null && loadedQuery != null) {
                    queryLoader.onQuery(queryLoader.listening, loadedQuery);
                    queryLoader.listening = false;
                }
        }
    }
}
