/*
 * Keeps a sorted list of user profiles in step with Firestore query snapshots. Each snapshot's
 * document changes are applied to a new list built from the last result. The current user and
 * entries without a uid are skipped. Added or modified profiles replace their equal entry in place
 * or are appended, and removed ones are dropped. The result is sorted with comparator before being
 * passed to l. A cleared running flag stops processing mid-snapshot with nothing passed on.
 */
package app.wall;

import androidx.camera.core.impl.k1_2;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.chat.UserProfile;
import app.chat2.ChatUser;
import app.loader.FirestoreLoader;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class WallThreadsLoader extends FirestoreLoader {

    public final String tourLeaderUid;
    public final String userUid;
    public final k1_2 comparator = new k1_2(3);

    public WallThreadsLoader(String userUid, String tourLeaderUid, Query query) {
        super(query);
        this.tourLeaderUid = tourLeaderUid;
        this.userUid = userUid;
    }

    @Override
    public final void onQuery(boolean documentFromCache, QuerySnapshot snapshots) {
        // a new list is built from the previous result
        ArrayList<UserProfile> members;
        // retrieve previous result
        List<UserProfile> previous = (List<UserProfile>) getValue();
        if (previous == null)
            members = new ArrayList<>();
        else {
            members = new ArrayList<>(previous.size());
            // clone the previous items
            for (UserProfile profile : previous)
                members.add(profile.clone());
        }

        // priority is based on original position
        int priority = members.size() + 1;

        for (DocumentChange change : snapshots.getDocumentChanges()) {

            // Returning here discards the partial list, so a stopped loader never passes on half
            // of a snapshot.
            if (!running)
                return;

            final QueryDocumentSnapshot document = change.getDocument();
            if (!document.exists()) {
                continue;
            }
            ChatUser chatUser;
            try {
                chatUser = document.toObject(ChatUser.class);
            } catch (Exception e) {
                AppUtils.reportCrash(e, true);
                continue;
            }

            // if same user or with no valid data - skip it
            if (userUid.equalsIgnoreCase(chatUser.uid) || AppUtils.isBlank(chatUser.uid))
                continue;

            // creation
            UserProfile profile = new UserProfile(document.getId(), chatUser, chatUser.isTourLeader(tourLeaderUid), priority++, false);

            Map<String, Boolean> hasLoggedIn = profile.hasLoggedIn;
            // isFavorite is false only when hasLoggedIn holds an explicit false for tourLeaderUid;
            // a missing map, a missing entry or true all give true.
            profile.isFavorite = hasLoggedIn == null || hasLoggedIn.get(tourLeaderUid) == null || Boolean.TRUE.equals(hasLoggedIn.get(tourLeaderUid));

            // update
            switch (change.getType()) {
                case ADDED:
                case MODIFIED: {
                    // Matching uses UserProfile.equals; removing the match and inserting at its
                    // old index keeps a modified profile in place before the sort.
                    final int index = members.indexOf(profile);
                    if (index != -1) { // replace the existing item
                        members.remove(profile);
                        members.add(index, profile);
                    } else
                        members.add(profile);
                    break;
                }
                case REMOVED: {
                    members.remove(profile);
                    break;
                }
            }
        }
        Collections.sort(members, comparator);
        // update
        l(members);
    }
}
