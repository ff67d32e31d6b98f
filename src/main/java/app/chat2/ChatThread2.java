/*
 * Models a chat thread document and groups the Firestore reads and writes on threads, their
 * messages and user documents under apps/cosmos_guides. A thread's users map holds one nested map
 * per participant, with keys such as active, lastReadMessage and likes, and the instance lookups
 * below read from that map. Creating a thread takes two steps: createChatThread adds the thread
 * document, and linkThreadToUsers takes the finished add task and batch-writes a
 * threads.<voyageID>.<threadId> marker into both participants' user documents. Most update methods
 * build a map of dotted field paths, apply it with a single update call, and return that task so
 * callers can observe the result.
 */
package app.chat2;

import app.tasks.TaggedDispatcher;
import app.tasks.ThreadCreateCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;

import app.util2.AppUtils;

import format.MiscUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ChatThread2 {

    public String lastCreatedMessage;
    /**
     * Set from the device clock by createUserThread and by the message and read-status updates;
     * null on instances built with the no-arg constructor.
     */
    public Date lastUpdated;
    public String voyageID;
    public boolean wall;

    public String displayName;
    /**
     * Each value is one participant's nested map, and dotted update paths such as
     * users.<k>.lastReadMessage change one field in it without replacing the rest.
     */
    public Map<String, Map<String, Object>> users;

    public ChatThread2(String lastCreatedMessage, Date lastUpdated, String voyageID, String displayName, boolean wall, Map<String, Map<String, Object>> users) {
        this.lastCreatedMessage = lastCreatedMessage;
        this.lastUpdated = lastUpdated;
        this.voyageID = voyageID;
        this.displayName = displayName;
        this.wall = wall;
        this.users = users;
    }

    /**
     * Copies only the outer map: the new map holds the same ChatThread2 objects, so an edit to a
     * thread shows through both maps. A null input yields an empty map rather than null.
     */
    public static HashMap<String, ChatThread2> clone(HashMap<String, ChatThread2> x) {
        if (x == null) {
            return new HashMap<>();
        } else {
            HashMap<String, ChatThread2> y = new HashMap<>(x.size());
            y.putAll(x);
            return y;
        }
    }

    @Override
    public ChatThread2 clone() {
        // Shallow copy: the clone shares the users map and the Date with this thread, so changing
        // a nested user entry through either object changes both.
        return new ChatThread2(lastCreatedMessage, lastUpdated, voyageID, displayName, wall, users);
    }

    /**
     * The three strings start empty, while users and lastUpdated stay null and wall stays false;
     * createUserThread fills in the rest.
     */
    public ChatThread2() {
        this.lastCreatedMessage = "";
        this.voyageID = "";
        this.displayName = "";
    }

    /**
     * Calls the listener's onComplete directly on the calling thread with completeListenerTask.
     */
    public static void notifyListener(OnCompleteListener completeListener, Task completeListenerTask, Task createTask) {
        invokeListener(completeListener, completeListenerTask, createTask);
    }

    public static void linkThreadToUsers(FirebaseFirestore f, String uid, ChatThread2 createdThread, String secondUser, OnCompleteListener completeListener, Task createTask) {
        linkThreadAndUsers(f, uid, createdThread, secondUser, completeListener, createTask);
    }

    public static void applyLikeIncrement(boolean oldLikeState, String thread, String user, Task writeOperation) {
        applyLikes(oldLikeState, thread, user, writeOperation);
    }

    public static void createChatThread(String uid1, String uid2, String voyageID, FirebaseFirestore f, OnCompleteListener<DocumentReference> listener) {
        final ChatThread2 createdThread = createUserThread(uid1, uid2, voyageID);
        CollectionReference ref = f.collection("apps/cosmos_guides/threads");
        Task<DocumentReference> t1 = ref.add(createdThread);
        ThreadCreateCallback callback1 = new ThreadCreateCallback(f, uid1, createdThread, uid2, listener);
        t1.addOnCompleteListener(callback1);
    }

    /**
     * Both participants start active. If username1 equals username2, the second put replaces the
     * first and users holds a single entry.
     */
    private static ChatThread2 createUserThread(String username1, String username2, String voyageID) {
        ChatThread2 t = new ChatThread2();
        t.lastUpdated = new Date();
        t.users = new HashMap<>();
        t.users.put(username1, new HashMap<>());
        t.users.get(username1).put("active", Boolean.TRUE);
        t.users.put(username2, new HashMap<>());
        t.users.get(username2).put("active", Boolean.TRUE);
        t.voyageID = voyageID;
        t.wall = false;
        return t;
    }

    /**
     * Removes the whole message document, not just one field; the returned task reports whether
     * the delete succeeded.
     */
    public static Task<Void> deletePicture(String threadID, String messageID) {
        DocumentReference documentReference = FirebaseFirestore.getInstance()
                .document(String.format("apps/cosmos_guides/threads/%s/messages/%s", threadID, messageID));
        return documentReference.delete();
    }

    private static void invokeListener(OnCompleteListener completeListener, Task completeListenerTask, Task createTask) {
        completeListener.onComplete(completeListenerTask);
    }

    /**
     * Acts only when the thread add succeeded. It reads the new document id and marks it in both
     * user documents in one batch, so either both markers land or neither does. Example: voyageID
     * v1 and new id abc give the field path threads.v1.abc set to 1. Because update needs an
     * existing document, a missing user document makes the whole commit fail. After a failed add
     * nothing is written and no listener is attached.
     */
    private static void linkThreadAndUsers(FirebaseFirestore firestore, String uid, ChatThread2 createdThread, String secondUser, OnCompleteListener completeListener, Task createTask) {
        if (createTask.isSuccessful()) {
            String newThreadID = ((DocumentReference) createTask.getResult()).getId();
            WriteBatch w = firestore.batch();
            CollectionReference userCollection = firestore.collection("apps/cosmos_guides/users");
            DocumentReference userDoc1 = userCollection.document(uid);
            String userField1 = MiscUtils.concat("threads.", createdThread.voyageID, ".", newThreadID);
            w.update(userDoc1, userField1, 1);
            DocumentReference userDoc2 = userCollection.document(secondUser);
            w.update(userDoc2, userField1, 1);
            Task<Void> completeListenerTask = w.commit();
            // The listener is optional; without one the commit still runs, but its outcome is
            // reported to no one.
            if (completeListener != null) {
                completeListenerTask.addOnCompleteListener(new TaggedDispatcher(completeListener, createTask, 25));
            }
        }
    }

    /**
     * Changes likesCount on the document at threads/{thread}/messages/{user} with a server-side
     * increment, so concurrent changes from several clients add up instead of overwriting each
     * other. An old state of liked gives -1, and not liked gives +1.
     */
    private static void applyLikes(boolean oldLikeState, String thread, String user, Task writeOperation) {
        DocumentReference documentReference = FirebaseFirestore.getInstance()
                .document(String.format("apps/cosmos_guides/threads/%s/messages/%s", thread, user));
        HashMap<String, Object> updateHashes = new HashMap<>();
        long increment = oldLikeState ? -1L : 1L;
        updateHashes.put("likesCount", FieldValue.increment(increment));
        documentReference.update(updateHashes);
    }

    /**
     * Records messageID as both the thread's newest message and the read position of the user at
     * chatIndex, and stamps lastUpdated with the device clock. Example: chatIndex 3 writes
     * users.3.lastReadMessage and leaves the other fields of that user's map untouched.
     */
    public static Task<Void> updateLastCreatedMessage(String messageID, int chatIndex, String threadId) {
        HashMap<String, Object> updateHashes = new HashMap<>();
        updateHashes.put("lastCreatedMessage", messageID);
        updateHashes.put("lastUpdated", new Date());
        String k = "" + chatIndex;
        updateHashes.put("users." + k + ".lastReadMessage", messageID);
        DocumentReference reference = FirebaseFirestore.getInstance()
                .document(String.format("apps/cosmos_guides/threads/%s", threadId));
        return reference.update(updateHashes);
    }

    /**
     * Writes the per-user like flag first, with the old state inverted. The
     * ThreadUpdateCompleteListener is attached to that write, so whatever it does runs only after
     * the flag update completes. Nothing is returned, so callers cannot wait for either step.
     */
    public static void updateLikesCount(final boolean oldLikeState, final String threadId, final String messageID, int chatIndex) {
        Task<Void> completeListenerTask = updateUserLike(!oldLikeState, messageID, chatIndex, threadId);
        completeListenerTask.addOnCompleteListener(new ThreadUpdateCompleteListener(1, threadId, messageID, oldLikeState));
    }

    /**
     * Like updateLastCreatedMessage, except that lastCreatedMessage moves only when isUserMessage
     * is true; lastUpdated and the read position are always written.
     */
    public static Task<Void> updateReadStatus(String threadID, int chatIndex, boolean isUserMessage, String messageId) {
        HashMap<String, Object> updateHashes = new HashMap<>();
        updateHashes.put("lastUpdated", new Date());
        if (isUserMessage) {
            updateHashes.put("lastCreatedMessage", messageId);
        }
        String k = com.google.android.gms.internal.firebase_auth_api.a_2.k(chatIndex, "");
        Object readKey = "users.".concat(k).concat(".lastReadMessage");
        updateHashes.put((String) readKey, messageId);
        DocumentReference reference = FirebaseFirestore.getInstance()
                .document(String.format("apps/cosmos_guides/threads/%s", threadID));
        return reference.update(updateHashes);
    }

    /**
     * Sets uploaded to 1 on a single message document; as with any update, it fails if that
     * document does not exist.
     */
    public static Task<Void> updateUploadStatus(String threadID, String messageID) {
        HashMap<String, Object> updateHashes = new HashMap<>();
        updateHashes.put("uploaded", 1);
        DocumentReference documentReference = FirebaseFirestore.getInstance()
                .document(String.format("apps/cosmos_guides/threads/%s/messages/%s", threadID, messageID));
        return documentReference.update(updateHashes);
    }

    /**
     * Each message id gets its own key under the user's likes map, so a false state is stored as
     * false and the key is not removed.
     */
    public static Task<Void> updateUserLike(boolean newLikeState, String messageID, int chatIndex, String threadId) {
        HashMap<String, Object> updateHashes = new HashMap<>();
        String k = com.google.android.gms.internal.firebase_auth_api.a_2.k(chatIndex, "");
        updateHashes.put(MiscUtils.concat("users.", k, ".likes.", messageID), newLikeState);
        DocumentReference reference = FirebaseFirestore.getInstance()
                .document(String.format("apps/cosmos_guides/threads/%s", threadId));
        return reference.update(updateHashes);
    }

    /**
     * Moves only the read position; unlike updateReadStatus, it leaves lastUpdated and
     * lastCreatedMessage unchanged.
     */
    public static Task<Void> updateWallLastReadCreatedMessage(String messageID, int chatIndex, String threadId) {
        HashMap<String, Object> updateHashes = new HashMap<>();
        String k = com.google.android.gms.internal.firebase_auth_api.a_2.k(chatIndex, "");
        updateHashes.put("users.".concat(k).concat(".lastReadMessage"), messageID);
        DocumentReference reference = FirebaseFirestore.getInstance()
                .document(String.format("apps/cosmos_guides/threads/%s", threadId));
        return reference.update(updateHashes);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLastCreatedMessage() {
        return lastCreatedMessage;
    }

    /**
     * Looks up the user map under the decimal text of userID. It returns null when users is null
     * or has no such entry, and otherwise returns the lastReadMessage value as converted by
     * AppUtils.toStringOrEmpty, so callers can tell an unknown user from a known one.
     */
    public String getLastReadMessageId(int userID) {
        String k;
        Map<String, Object> chatUser, user2;
        if (users != null) {
            k = "" + userID;
            chatUser = users.get(k);
            if (chatUser != null) {
                user2 = chatUser;
                String field = "lastReadMessage";
                return AppUtils.toStringOrEmpty(user2.get(field));
            }
        }
        return null;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Returns the stored likes map itself, not a copy, so changes to it alter this thread's users
     * data. Returns null when users, the entry or a Map-typed likes value is missing.
     */
    public Map<String, Boolean> getLikes(int chatIndex) {
        String k = "" + chatIndex;
        if (users != null) {
            Map<String, Object> chatUser = users.get(k);
            if (chatUser != null) {
                Object likes = chatUser.get("likes");
                if (likes instanceof Map) {
                    return (Map<String, Boolean>) likes;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first key that is not userIdKey (compared ignoring case) and whose active flag
     * parses as true. When several other users are active, the users map's iteration order decides
     * which one comes back; null when none qualifies.
     */
    public String getSecondUserId(String userIdKey) {
        if (users != null) {
            Iterator<Map.Entry<String, Map<String, Object>>> ref;
            String snapshotKey;
            Map.Entry<String, Map<String, Object>> entry;
            boolean isActive;
            ref = users.entrySet().iterator();
            while (ref.hasNext()) {
                entry = ref.next();
                snapshotKey = entry.getKey();
                if (!snapshotKey.equalsIgnoreCase(userIdKey)) {
                    isActive = AppUtils.parseBooleanObject(
                            entry.getValue().get("active")
                    );
                    if (isActive) {
                        return snapshotKey;
                    }
                }
            }
        }
        return null;
    }

    public Map<String, Map<String, Object>> getUsers() {
        return users;
    }

    public String getVoyageID() {
        return voyageID;
    }

    public boolean isWall() {
        return wall;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLastCreatedMessage(String lastCreatedMessage) {
        this.lastCreatedMessage = lastCreatedMessage;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setUsers(Map<String, Map<String, Object>> users) {
        this.users = users;
    }

    public void setVoyageID(String voyageID) {
        this.voyageID = voyageID;
    }

    public void setWall(boolean wall) {
        this.wall = wall;
    }

    /**
     * Collects the keys of active users, skipping the one that AppUtils.parseIntObject maps to
     * userIndex. A null users map, or a userIndex of 0 or below, yields an empty list even when
     * users has entries.
     */
    public ArrayList<String> toFilteredUser(int userIndex) {
        ArrayList<String> out = new ArrayList<>();
        if (users == null) {
            return out;
        }
        if (userIndex <= 0) {
            return out;
        }
        // This is the live users map, not a copy, so adding or removing users while the loop runs
        // would disturb the iteration.
        Map<String, Map<String, Object>> copy = this.users;
        Set<Map.Entry<String, Map<String, Object>>> x = copy.entrySet();
        for (Map.Entry<String, Map<String, Object>> entry : x) {
            String value = entry.getKey();
            int key = AppUtils.parseIntObject(value);
            if (key == userIndex)
                continue;
            boolean isActive = AppUtils.parseBooleanObject(entry.getValue().get("active"));
            if (isActive)
                out.add(entry.getKey());
        }
        return out;
    }
}
