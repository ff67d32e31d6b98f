/*
 * Keeps an ItemCache of ChatUser keyed by uid in step with a realtime Firestore query. The first
 * snapshot starts an empty cache. Later snapshots update the cache that was published last,
 * applying added, modified and removed changes in order, and then publish it again. Loading stops
 * without publishing when the loader is no longer running.
 */
package app.data.firestore;

import app.chat2.ChatUser;
import app.loader.FirestoreLoader;
import app.util2.AppUtils;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import journal.model2.ItemCache;

/**
 * Query items for a Firestore user collection in realtime.
 * Keeps a map of users by uid up to date.
 */
public final class UserMapQuery extends FirestoreLoader<ItemCache<ChatUser, String>>
{
    public UserMapQuery(Query query)
    {
        super(query);
    }

    @Override
    public final void onQuery(boolean firstTime, QuerySnapshot  snapshot)
    {
        ItemCache<ChatUser,String> dataSet;

        // Only the first snapshot builds a new cache. Later ones mutate the published instance in
        // place before publishing it again.
        if (firstTime)
        {
            //Query first time
            dataSet = new ItemCache();
        }
        else
        {
            dataSet = (ItemCache<ChatUser,String>) getValue();
        }

        for (DocumentChange change : snapshot.getDocumentChanges())
        {
            // Returning here skips publish, although edits already made to a reused cache stay in
            // it.
            if (!running)
            {
                //Quit loading once stopped
                return;
            }

            final QueryDocumentSnapshot doc = change.getDocument();

            if (!doc.exists())
            {
                continue;
            }

            ChatUser user;

            switch (change.getType())
            {
                case ADDED:
                case MODIFIED:
                    try
                    {
                        // A document that fails to map to ChatUser is reported and its change
                        // skipped.
                        user = doc.toObject(ChatUser.class);
                    }
                    catch (Exception e)
                    {
                        AppUtils.reportCrash(e, true);
                        continue;
                    }

                    //Update user
                    if (user != null && !AppUtils.isEmpty(user.getUid()))
                    {
                        // Users with a null or empty uid are not stored. A clone is kept, so a
                        // later edit to the mapped object does not reach the cache.
                        dataSet.items.put(user.getUid(), user.clone());
                    }
                    break;

                case REMOVED:
                    // Removal is keyed by the document's "uid" field, not its document id, so a
                    // removed document without that field leaves the cache unchanged.
                    String userID = AppUtils.toStringOrEmpty(doc.get("uid"));
                    if (AppUtils.isEmpty(userID))
                    {
                        continue;
                    }
                    //Remove user
                    dataSet.items.remove(userID);
                    break;
            }
        }

        //Publish the updated map
        publish(dataSet);
    }

}
