/*
 * Holds one user's profile fields, thread memberships and login flags, and serves as a list item
 * through Identifiable. Two notions of sameness coexist: equals and hashCode look only at the uid,
 * ignoring case, while areContentsTheSame compares every data field. viewId serves as the list id
 * and takes no part in either comparison.
 */
package app.chat2;

import app.util2.AppUtils;

import java.util.Map;
import java.util.Objects;

import ui.list.Identifiable;

public class ChatUser implements Identifiable {

    public String firstName;
    public String lastName;
    public String userName;
    public String uid;
    public Map<String, Map<String, Object>> threads;
    public Map<String, Boolean> hasLoggedIn;
    /**
     * Returned by getId; only the full constructor sets it, so instances built any other way
     * report 0.
     */
    private int viewId;

    public ChatUser(int id, String firstName, String lastName, String userName, String uid, Map<String, Boolean> hasLoggedIn, Map<String, Map<String, Object>> threads) {
        this.viewId = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.uid = uid;
        this.hasLoggedIn = hasLoggedIn;
        this.threads = threads;
    }

    /**
     * The copy shares the threads and hasLoggedIn maps with this user.
     */
    @Override
    public ChatUser clone() {
        return new ChatUser(viewId, firstName, lastName, userName, uid, hasLoggedIn, threads);
    }

    public ChatUser() {
    }

    public ChatUser(ChatThread2 t) {
        uid = t.voyageID;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem) {
        // Requires the exact same class, so a subclass never matches. The maps are compared entry
        // by entry through their own equals.
        if (oldItem == null || getClass() != oldItem.getClass()) {
            return false;
        } else {
            ChatUser other = (ChatUser) oldItem;
            return Objects.equals(firstName, other.firstName) &&
                    Objects.equals(lastName, other.lastName) &&
                    Objects.equals(userName, other.userName) &&
                    Objects.equals(uid, other.uid) &&
                    Objects.equals(threads, other.threads) &&
                    Objects.equals(hasLoggedIn, other.hasLoggedIn);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChatUser) {
            ChatUser other = (ChatUser) obj;
            String thisId = AppUtils.nonNullOr(uid, "");
            return thisId.equalsIgnoreCase(other.uid);
        } else {
            return false;
        }
    }

    public String getFirstName() {
        return firstName;
    }

    @Override
    public int getId() {
        return viewId;
    }

    public String getLastName() {
        return lastName;
    }

    public Map<String, Map<String, Object>> getThreads() {
        return threads;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int hashCode() {
        // Consistent with equals(): only uid counts, ignoring case.
        return AppUtils.hashIgnoreCase(uid);
    }

    /**
     * Reads the value stored under threadId inside the threads entry for that same threadId and
     * compares it with the tourLeader value 2 through its text form, so a Long 2 and an Integer 2
     * both give true. Text that is not a whole number, such as 2.0, makes Long.valueOf throw
     * NumberFormatException; a missing map or value gives false.
     */
    public boolean isTourLeader(String threadId) {
        if (threads == null) {
            return false;
        } else {
            Map<String, Object> x = threads.get(threadId);
            if (x == null) {
                return false;
            } else {
                Object object = x.get(threadId);
                long tourLeader = 2;
                String s;
                if (object == null) {
                    return false;
                } else {
                    s = object.toString();
                    object = Long.valueOf(s);
                }
                return (long) object == tourLeader;
            }
        }
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setThreads(Map<String, Map<String, Object>> threads) {
        this.threads = threads;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
