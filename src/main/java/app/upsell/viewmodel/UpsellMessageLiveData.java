/*
 * Keeps a live list of unread, undeleted messages for the current user's share id, fed by a
 * Firestore snapshot listener on the messages collection ordered newest first. Each snapshot's
 * document changes are applied to a copy of the current value, and that copy is then published, so
 * the held list is not mutated in place. Only messages whose validity window contains the current
 * time enter the list. Messages that expired more than two days ago are gathered by nid and
 * queried again on the server. start and stop add and remove the listener and set running
 * accordingly.
 */
package app.upsell.viewmodel;

import android.app.Application;
import android.content.Context;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.loader.ActiveLoader;

import app.util2.AppUtils;
import app.util2.UserPreferences;

import app.guide.store.TripDatabase;

import app.upsell.model.UpsellMessage;
import app.upsell.model.AlsalorData;

import app.time.TimeUtils;

import app.firestore.CallbackAdapter;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UpsellMessageLiveData extends ActiveLoader implements EventListener {
    public final Context context;
    /**
     * Built once in the constructor and reused by start to register again after stop.
     */
    public Query query;
    public ListenerRegistration listenerRegistration;

    public UpsellMessageLiveData(Application application) {
        context = application;
        // The query is built, and the listener added, only if running is already true when the
        // constructor runs.
        if (query == null) {
            if (running) {
                query = FirebaseFirestore.getInstance().collection("apps/cosmos_guides/messages").whereEqualTo("type", "").whereEqualTo("deleted", Boolean.FALSE).whereEqualTo("userId", Integer.valueOf(UserPreferences.getShareId(application))).whereEqualTo("read", Boolean.FALSE).orderBy("createdAt", Query.Direction.DESCENDING);
                listenerRegistration = query.addSnapshotListener(this);
            }
        }
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        LocalDateTime localDateTime;
        LocalDate now;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        // An error or a null snapshot leaves the value unchanged and publishes nothing.
        if (firebaseFirestoreException == null && querySnapshot != null) {
            OffsetDateTime now2 = OffsetDateTime.now();
            List clone = UpsellMessage.clone((List) getValue());
            ArrayList arrayList = new ArrayList();
            Context context = this.context;
            TripDatabase instance = TripDatabase.getInstance(context);
            // Ids for newly accepted messages continue after the copied list. With two messages
            // already held, the first two valid changes get ids 3 and 4. Changes that are skipped
            // or fall outside their window consume no id.
            int size = clone.size() + 1;
            Iterator it = querySnapshot.getDocumentChanges().iterator();
            while (true) {
                int i = size;
                if (!it.hasNext()) {
                    break;
                }
                DocumentChange documentChange = (DocumentChange) it.next();
                if (documentChange == null) {
                    // A null change ends the handler before publish, which discards every change
                    // applied so far in this event.
                    return;
                }
                QueryDocumentSnapshot document = documentChange.getDocument();
                DocumentChange.Type type = documentChange.getType();
                UpsellMessage upsellMessage = null;
                if (document.exists()) {
                    try {
                        // A document that fails to deserialize is reported through reportCrash and
                        // skipped.
                        upsellMessage = (UpsellMessage) document.toObject(UpsellMessage.class);
                    } catch (Exception e) {
                        AppUtils.reportCrash(e, true);
                    }
                    if (upsellMessage != null) {
                        upsellMessage.setDeleted(type == DocumentChange.Type.REMOVED);
                        upsellMessage.setPoiName(instance);
                        upsellMessage.setDocumentSnapshotId(document.getId());
                    }
                }
                if (upsellMessage != null) {
                    AlsalorData alsalorData = upsellMessage.toAlsalorData();
                    if (alsalorData == null) {
                        size = i;
                    } else {
                        String valid_from = alsalorData.getValid_from();
                        String valid_to = alsalorData.getValid_to();
                        boolean z2 = false;
                        // valid_from and valid_to must parse as ISO offset date-times, or
                        // OffsetDateTime.parse throws. Both are moved to now's offset while
                        // keeping their local time, so "10:00+02:00" compared at offset +01:00
                        // becomes "10:00+01:00" before the window check.
                        if (!TimeUtils.isBetween(now2, OffsetDateTime.parse(valid_from).atZoneSimilarLocal(now2.getOffset()).toOffsetDateTime(), OffsetDateTime.parse(valid_to).atZoneSimilarLocal(now2.getOffset()).toOffsetDateTime())) {
                            // Messages expired for more than two days are collected to be marked on the server
                            localDateTime = OffsetDateTime.parse(alsalorData.getValid_to()).toLocalDateTime();
                            if (localDateTime != null) {
                                now = LocalDate.now(ZoneId.systemDefault());
                                // The comparison uses the calendar date in the system zone. With
                                // today being the 10th, a valid_to on the 7th is before the 8th
                                // and is gathered, while one on the 8th is not.
                                z2 = localDateTime.toLocalDate().isBefore(now.minusDays(2));
                            }
                            if (z2) {
                                arrayList.add(upsellMessage.nid);
                            }
                            alsalorData.getValid_from();
                            alsalorData.getValid_to();
                            now2.toString();
                            size = i;
                        } else {
                            int i2 = i + 1;
                            upsellMessage.setId(i);
                            switch (documentChange.getType()) {
                                case ADDED:
                                case MODIFIED:
                                    // An added or modified message replaces its equal in place,
                                    // keeping its position, or is appended when none matches;
                                    // matching follows UpsellMessage.equals.
                                    int indexOf = clone.indexOf(upsellMessage);
                                    clone.remove(upsellMessage);
                                    if (indexOf != -1) {
                                        clone.add(indexOf, upsellMessage);
                                        break;
                                    } else {
                                        clone.add(upsellMessage);
                                        break;
                                    }
                                case REMOVED:
                                    clone.remove(upsellMessage);
                                    break;
                            }
                            size = i2;
                        }
                    }
                } else {
                    continue;
                }
            }
            // The follow-up query runs only when at least one nid was gathered and a context is
            // held. It matches the same user's unread messages with those nids, and its completion
            // goes to a CallbackAdapter.
            if (!(AppUtils.isEmptyList(arrayList) || context == null)) {
                FirebaseFirestore instance2 = FirebaseFirestore.getInstance();
                instance2.collection("apps/cosmos_guides/messages").whereEqualTo("userId", Integer.valueOf(UserPreferences.getShareId(context))).whereIn("nid", arrayList).whereEqualTo("read", Boolean.FALSE).get().addOnCompleteListener(new CallbackAdapter(20));
            }
            publish(clone);
        }
    }

    @Override
    public final void start() {
        running = true;
        // A listener is added only if none is held, so repeated starts do not register twice.
        if (listenerRegistration == null) {
            Query query2 = query;
            if (query2 != null) {
                listenerRegistration = query2.addSnapshotListener(this);
            }
        }
    }

    @Override
    public final void stop() {
        running = false;
        ListenerRegistration listenerRegistration2 = listenerRegistration;
        // Removing the registration and clearing the field lets a later start register again on
        // the same query.
        if (listenerRegistration2 != null) {
            listenerRegistration2.remove();
            listenerRegistration = null;
        }
    }
}
