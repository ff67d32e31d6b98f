/*
 * Models a chat thread document and wraps the Firestore writes made on threads and their messages
 * under apps/cosmos_guides/account_threads. Per-user state lives in the users map, keyed by user
 * id as a string, and each entry may hold 'active', 'likes' and 'lastReadMessage'. The instance
 * readers look these entries up, and the static writers update them through dotted field paths. A
 * like toggle is two writes in order: updateLikesCount first stores the user's flag on the thread,
 * and only when that task completes does ThreadUpdateCompleteListener call onLikeUpdated to adjust
 * the message's likesCount.
 */
package app.chat2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import app.util2.AppUtils;

import app.playback.metrics.ConversationUtils;

import format.MiscUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChatThread {

  public Date lastUpdated;
  public String lastCreatedMessage;
  public String userId;
  public int groupId;
  /**
   * Maps a user id string to that user's per-thread fields. It is null on a thread built by the
   * no-arg constructor until it is set.
   */
  public Map<String, Map<String, Object>> users;
  public String displayName;

  public ChatThread(String lastMessage, Date lastUpdated, String userId, int groupId, Map<String, Map<String, Object>> users) {
    this.displayName = "";
    this.lastCreatedMessage = lastMessage;
    this.lastUpdated = lastUpdated;
    this.users = users;
    this.userId = userId;
    this.groupId = groupId;
  }

  /**
   * Firestore uses this when it reads documents; users, lastUpdated and userId start null.
   */
  public ChatThread() {
    this.lastCreatedMessage = "";
    this.displayName = "";
  }


  /**
   * The copy's displayName is empty because the constructor sets it to "", and its users field
   * refers to the same map as this thread's.
   */
  @Override
  public ChatThread clone() {
    ChatThread cplone = new ChatThread(this.lastCreatedMessage, this.lastUpdated, this.userId, this.groupId, this.users);
    return cplone;
  }


  /**
   * isLiked is the state before the toggle. Example: isLiked true stores false under the user's
   * likes entry and, on completion, decrements likesCount by one. isLiked false stores true and
   * increments it by one.
   */
  public static void updateLikesCount(boolean isLiked, String threadId, String likeMessageID, int userId) {
    updateUserLike(!isLiked, likeMessageID, userId, threadId).addOnCompleteListener(new ThreadUpdateCompleteListener(0, threadId, likeMessageID, isLiked));
  }

  public static void onLikeUpdated(boolean like, String threadId, String likeMessageID, Task<Void> voidTask) {
    applyLikeIncrement(like, threadId, likeMessageID, voidTask);
  }

  private static void applyLikeIncrement(boolean like, String threadId, String likeMessageID, Task<Void> voidTask) {
    HashMap<String, Object> map = new HashMap<>();
    // A like value of true means the message was liked before, so the count goes down by one;
    // otherwise it goes up by one. FieldValue.increment adds on the server, so concurrent changes
    // combine instead of overwriting each other.
    map.put("likesCount", FieldValue.increment(like ? -1L: 1L));
    FirebaseFirestore.getInstance().document(String.format("apps/cosmos_guides/account_threads/%s/messages/%s", threadId, likeMessageID)).update(map);
  }

  /**
   * The key that concat4 builds from "users.", the user's key, ".likes." and the message id is
   * mapped to remove. A dotted path updates only that nested field and leaves the rest of the
   * users map intact.
   */
  public static Task<Void> updateUserLike(boolean remove, String likeMessageID, int userId, String threadId) {
    HashMap<String, Object> map = new HashMap<>();
    map.put(MiscUtils.concat4("users.", com.google.android.gms.internal.firebase_auth_api.a_2.k(userId, ""), ".likes.", likeMessageID), remove);
    return FirebaseFirestore.getInstance().document(String.format("apps/cosmos_guides/account_threads/%s", threadId)).update(map);
  }


  /**
   * Builds a thread with no users, lastUpdated set to now, and the empty lastCreatedMessage that
   * the no-arg constructor sets.
   */
  private static ChatThread createAgentChatThread(String displayName, int accountId, int workspaceId) {
    ChatThread chatThread = new ChatThread();
    chatThread.displayName = displayName;
    chatThread.lastUpdated = new Date();
    chatThread.users = new HashMap<>();
    chatThread.userId = com.google.android.gms.internal.firebase_auth_api.a_2.k(accountId, "");
    chatThread.groupId = workspaceId;
    return chatThread;
  }

  /**
   * The document id comes from ConversationUtils.userGroupKey(accountId, workspaceId). set
   * replaces any existing document that has this id.
   */
  public static void createAgentChatThread(String displayName, int accountId, int workspaceId, FirebaseFirestore firestore, OnCompleteListener<Void> onCompleteListener) {
    ChatThread chatThread = createAgentChatThread(displayName, accountId, workspaceId);
    firestore.collection("apps/cosmos_guides/account_threads").document(ConversationUtils.userGroupKey(accountId, workspaceId))
      .set(chatThread)
      .addOnCompleteListener(onCompleteListener);
  }

  /**
   * Makes a shallow copy, so the new map holds the same ChatThread objects. A null input yields an
   * empty map, not null.
   */
  public static HashMap<String, ChatThread> clone(HashMap<String, ChatThread> hashMap) {
    if (hashMap == null) {
      return new HashMap<>();
    }
    HashMap<String, ChatThread> map = new HashMap<>(hashMap.size());
    map.putAll(hashMap);
    return map;
  }


  /**
   * Deletes the message document with id likeMessageID inside thread collectionName.
   */
  public static Task<Void> deletePicture(String collectionName, String likeMessageID) {
    return FirebaseFirestore.getInstance().document(String.format("apps/cosmos_guides/account_threads/%s/messages/%s", collectionName, likeMessageID)).delete();
  }

  /**
   * Marks the stored message as uploaded by writing 1 to its uploaded field, which ChatMessage
   * reads as a long.
   */
  public static Task<Void> updateUploadStatus(String collectionName, String likeMessageID) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("uploaded", 1);
    return FirebaseFirestore.getInstance().document(String.format("apps/cosmos_guides/account_threads/%s/messages/%s", collectionName, likeMessageID)).update(map);
  }

  /**
   *
   * @param setLastCreated if true, also set the lastCreatedMessage field to lastCreatedMessage
   */

  public static Task<Void> updateReadStatus(String threadId, int userId, boolean setLastCreated, String lastCreatedMessage) {
    // lastUpdated is the device's current time, not a server timestamp. The user's lastReadMessage
    // is always set to lastCreatedMessage, even when the thread's own lastCreatedMessage field is
    // left unchanged.
    HashMap<String, Object> take = new HashMap<>();
    take.put("lastUpdated", new Date());
    if (setLastCreated) {
      take.put("lastCreatedMessage", lastCreatedMessage);
    }
    take.put("users." + com.google.android.gms.internal.firebase_auth_api.a_2.k(userId, "") + ".lastReadMessage", lastCreatedMessage);
    return FirebaseFirestore.getInstance().document(String.format("apps/cosmos_guides/account_threads/%s", threadId)).update(take);
  }


  /**
   * Sets the thread's last message and marks it as read for userId in a single update, so both
   * fields change together.
   */
  public static Task<Void> updateLastCreatedMessage(String likeMessageID, int userId, String threadId) {
    HashMap<String, Object> take = new HashMap<>();
    take.put("lastCreatedMessage", likeMessageID);
    take.put("lastUpdated", new Date());
    // The user key here is the decimal form of userId; for example, 42 gives the path
    // users.42.lastReadMessage.
    String userKey = "" + userId;
    take.put("users." + userKey + ".lastReadMessage", likeMessageID);
    return FirebaseFirestore.getInstance().document(String.format("apps/cosmos_guides/account_threads/%s", threadId)).update(take);
  }

  public Date getLastUpdated() {
    return this.lastUpdated;
  }

  public void setLastUpdated(Date lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public String getLastCreatedMessage() {
    return this.lastCreatedMessage;
  }

  public void setLastCreatedMessage(String lastCreatedMessage) {
    this.lastCreatedMessage = lastCreatedMessage;
  }

  public Map<String, Map<String, Object>> getUsers() {
    return this.users;
  }

  public void setUsers(Map<String, Map<String, Object>> users) {
    this.users = users;
  }


  /**
   * Returns the first key, in the map's iteration order, that differs from userId when case is
   * ignored and whose 'active' value makes AppUtils.asBoolean return true. Returns null if users
   * is null or no key qualifies.
   */
  public String getSecondUserId(String userId) {
    String result = null;
    if (this.users != null) {
      for (Map.Entry<String, Map<String, Object>> user : this.users.entrySet()) {
        String fstUsrId = user.getKey();
        if (!fstUsrId.equalsIgnoreCase(userId)) {
          if (AppUtils.asBoolean(user.getValue().get("active"))) {
            result = fstUsrId;
            break;
          }
        }
      }
    }
    return result;
  }


  /**
   * Collects every active user key whose AppUtils.asInt value differs from userId. Returns an
   * empty list when users is null or userId is zero or negative.
   */
  public ArrayList<String> toFilteredUser(int userId) {
    ArrayList<String> result = new ArrayList<>();
    if (this.users != null && userId > 0) {
      for (Map.Entry<String, Map<String, Object>> user : this.users.entrySet()) {
        String fstUsrId = user.getKey();
        int refUserId = AppUtils.asInt(fstUsrId);
        if (refUserId != userId) {
          if (AppUtils.asBoolean(user.getValue().get("active"))) {
            result.add(fstUsrId);
          }
        }
      }
    }
    return result;
  }

  /**
   * Returns the stored map itself, not a copy, so changes to it show up in this thread. The cast
   * is unchecked, so the values are not verified to be Boolean. Returns null when the user entry
   * or a map-valued 'likes' entry is absent.
   */
  public Map<String,Boolean> getLikes(int userId) {
    if (this.users != null) {
      Map<String, Object> chatUser = this.users.get(String.valueOf(userId));
      if (chatUser != null) {
        Object likes = chatUser.get("likes");
        if (likes instanceof Map) {
          return ((Map<String, Boolean>) likes);
        }
      }
    }
    return null;
  }

  /**
   * Returns null when users is null or the user has no entry; otherwise returns whatever
   * AppUtils.asString makes of the lastReadMessage value.
   */
  public String getLastReadMessageId(int userId) {
    if (this.users != null) {
      Map<String, Object> chatUser = this.users.get(String.valueOf(userId));
      if (chatUser != null) {
        return AppUtils.asString(chatUser.get("lastReadMessage"));
      }
    }
    return null;
  }
}
