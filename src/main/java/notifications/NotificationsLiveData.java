/*
 * Publishes the user's undeleted Firestore messages, newest first, as a live list. load builds the
 * query and attaches the snapshot listener at once only when the list is observed, while onActive
 * attaches it later once observers arrive and onInactive removes it. registration holds the one
 * current listener, and it is nulled on removal so the listener can be attached again. Each
 * snapshot is mapped to AlertMessage objects stamped with their document ids.
 */
package notifications;

import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alerts.AlertMessage;

/**
 * The user's messages that are not deleted, newest first, kept up to date by a Firestore snapshot
 * listener while the list is observed.
 */
public class NotificationsLiveData extends LiveData<List<AlertMessage>> implements EventListener<QuerySnapshot> {
    public final int userId;
    public Query query;
    public ListenerRegistration registration;

    public NotificationsLiveData(int userId) {
        this.userId = userId;
    }

    /**
     * With forTrip and a trip id above 0, only the messages of that trip and those of no trip
     * (voyage 0); otherwise all of the user's messages.
     */
    public void load(int tripId, boolean forTrip) {
        Query messages = FirebaseFirestore.getInstance().collection("apps/cosmos_guides/messages")
                .whereEqualTo("deleted", Boolean.FALSE)
                .whereEqualTo("userId", Integer.valueOf(userId));
        // For example, forTrip true with tripId 42 matches voyage ids 0 and 42, while tripId -1 or
        // forTrip false keeps every message.
        if (forTrip && tripId > 0) {
            messages = messages.whereIn("Data.voyage_id", Arrays.asList(Integer.valueOf(0), Integer.valueOf(tripId)));
        }
        query = messages.orderBy("createdAt", Query.Direction.DESCENDING);
        // Drops the listener of any earlier query so only the new query feeds the value.
        stopListening();
        if (hasActiveObservers()) {
            registration = query.addSnapshotListener(this);
        }
    }

    @Override
    protected void onActive() {
        // The null check keeps a second listener off when load already attached one.
        if (query != null && registration == null) {
            registration = query.addSnapshotListener(this);
        }
    }

    @Override
    protected void onInactive() {
        stopListening();
    }

    private void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }
    }

    @Override
    public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException error) {
        // On an error the last published list stays as it is.
        if (error != null || snapshot == null) {
            return;
        }
        List<AlertMessage> list = new ArrayList<>();
        for (QueryDocumentSnapshot document : snapshot) {
            AlertMessage message = document.toObject(AlertMessage.class);
            if (message != null) {
                message.documentSnapshotId = document.getId();
                list.add(message);
            }
        }
        // Firestore runs listeners without an executor on the main thread, which setValue
        // requires.
        setValue(list);
    }
}
