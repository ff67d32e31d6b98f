package app.loader;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Abstract base loader that listens to a Firestore document or query while running.
 */
public abstract class FirestoreLoader<T> extends ActiveLoader<T> {

    // a DocumentReference for kind 0, otherwise a Query
    public final Object target;
    /**
     * 0 for a DocumentReference target, 1 for a Query; fixed at construction.
     */
    public final int kind;
    public final EventListener listener;

    /**
     * Set by start() and cleared by stop(), so it is non-null only while a listener is registered.
     */
    public ListenerRegistration registration;

    /**
     * Guards start() from registering a second listener while set; stop() clears it, and so does
     * the first query snapshot.
     */
    public boolean listening;

    public FirestoreLoader(DocumentReference query) {
        super();
        this.kind = 0;
        this.target = query;
        // listening starts false, so the first start() registers the listener.
        this.listener = new SnapshotListener(this, 0);
    }

    public FirestoreLoader(Query query) {
        super();
        this.kind = 1;
        this.target = query;
        this.listener = new SnapshotListener(this, 1);
    }

    @Override
    public final void start() {
        switch (kind) {
            case 0:
                // running is set before registering, so a snapshot delivered right away is not
                // dropped by SnapshotListener.
                running = true;
                if (!listening) {
                    listening = true;
                    registration = ((DocumentReference) target).addSnapshotListener((SnapshotListener) listener);
                }
                break;
            default:
                running = true;
                if (!listening) {
                    listening = true;
                    registration = ((Query) target).addSnapshotListener((SnapshotListener) listener);
                }
        }

    }

    @Override
    public final void stop() {
        switch (kind) {
            case 0:
                // running is cleared before removal, so any event still in flight is dropped by
                // SnapshotListener.
                running = false;
                // Clearing listening lets the next start() add a fresh listener.
                listening = false;
                // a listener lasts until it is removed
                if (registration != null) {
                    registration.remove();
                    registration = null;
                }
                break;

            default:
                running = false;
                listening = false;
                // a listener lasts until it is removed
                if (registration != null) {
                    registration.remove();
                    registration = null;
                }
        }

    }

    /**
     * Called when a new document is available.
     *
     * @param snapshot the snapshot
     */
    public void onDocument(DocumentSnapshot snapshot) {
    }

    /**
     * Called when a new Firestore query is available.
     *
     * @param isStart       true for the first snapshot after the listener was added
     * @param querySnapshot the query snapshot
     */
    public void onQuery(boolean isStart, QuerySnapshot querySnapshot) {
    }
}
