/*
 * A chat list entry that adds display fields, flags and a Firestore change type to the base
 * message. Identity comes from the key alone, compared ignoring case. areContentsTheSame compares
 * nearly every field, so a list can tell a changed entry from an unchanged one. copyList and clone
 * both build copies that carry over only the key, the change type and the base-class state;
 * superClone lets copyList get the base copy without going through the clone override.
 */
package app.chat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.m_2;

import com.google.firebase.firestore.DocumentChange;

import app.chat2.ChatMessage;
import app.model.ItemRecord;
import app.util2.AppUtils;

import journal.model2.ResultPage;

import ui.list.Identifiable;

import java.util.ArrayList;
import java.util.Objects;

public final class Conversation extends ChatMessage implements Identifiable, Parcelable {
    public static final Parcelable.Creator<Conversation> CREATOR = new m_2(12);
    public DocumentChange.Type changeType;
    public int itemCount;
    public String title;
    public String subtitle;
    public String note;
    public int unreadCount;
    public ItemRecord attachment;
    public String key;
    public boolean isHidden;
    public boolean isRead;
    public boolean isLoaded;
    public boolean isPinned;
    public boolean isMuted;
    public boolean isDeleted;
    public boolean isArchived;
    public String photoUrl;
    public boolean isSelected;
    public boolean isOwner;
    /** The message time as shown in the chat (set by the view model that lists the messages). */
    public String formattedTime;

    public Conversation() {
        this.isLoaded = false;
    }

    public Conversation(String key) {
        this.isLoaded = false;
        this.key = key;
    }

    public Conversation(String key, ChatMessage base) {
        super(base);
        this.isLoaded = false;
        this.key = key;
    }

    /**
     * A null page gives a new empty list. Every item must be a Conversation or the cast throws
     * ClassCastException. Copies keep only the key, change type and base state, so title, counts
     * and flags fall back to defaults, for example isLoaded false and unreadCount 0.
     */
    public static ArrayList copyList(ResultPage page) {
        if (page == null) {
            return new ArrayList();
        } else {
            ArrayList items = page.items;
            ArrayList copy = new ArrayList(items.size());

            for (Object itemo : items) {
                Conversation item = (Conversation) itemo;
                Conversation clone = new Conversation(item.key, item.superClone());
                clone.changeType = item.changeType;
                copy.add(clone);
            }

            return copy;
        }
    }

    @Override
    public final ChatMessage clone() {
        // Makes the same reduced copy as copyList, so display fields such as title and photoUrl
        // are not carried over.
        Conversation data = new Conversation(this.key, super.clone());
        data.changeType = this.changeType;
        return data;
    }

    @Override
    public final boolean areContentsTheSame(Object other) {
        // Requires the exact class, not a subclass, and equal base contents before any field here
        // is checked.
        if (other != null && Conversation.class == other.getClass() && super.areContentsTheSame(other)) {
            Conversation data = (Conversation) other;
            // Compares every field of this class except formattedTime. The key is compared with
            // case here, unlike in equals.
            if (this.isLoaded == data.isLoaded && this.isRead == data.isRead && this.isPinned == data.isPinned && this.itemCount == data.itemCount
                    && this.isOwner == data.isOwner && this.isSelected == data.isSelected && Objects.equals(this.key, data.key)
                    && Objects.equals(this.title, data.title) && Objects.equals(this.subtitle, data.subtitle)
                    && Objects.equals(this.note, data.note) && this.unreadCount == data.unreadCount && Objects.equals(this.attachment, data.attachment)
                    && Objects.equals(this.changeType, data.changeType) && this.isArchived == data.isArchived && this.isMuted == data.isMuted
                    && Objects.equals(this.photoUrl, data.photoUrl) && this.isHidden == data.isHidden && this.isDeleted == data.isDeleted) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        // A null key on this side is treated as empty, but a null key on the other side never
        // matches, so two null-keyed entries are unequal. Example: keys "Rome" and "ROME" are
        // equal.
        return other instanceof Conversation
                && AppUtils.nonNullOr(this.key, "").equalsIgnoreCase(((Conversation)other).key);
    }

    @Override
    public final int getId() {
        // Objects.hash over a single value gives 31 + key.hashCode(), or 31 for a null key; case
        // matters here.
        return Objects.hash(new Object[]{this.key});
    }

    @Override
    public final int hashCode() {
        // Uses only the key, ignoring case, to match equals.
        return AppUtils.hashIgnoreCase(AppUtils.nonNullOr(this.key, ""));
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Only the key and imageFileName go into the parcel, in this order, so whatever reads it
        // must take them in the same order.
        out.writeString(this.key);
        out.writeString(this.imageFileName);
    }

    // Base-class copy of this message, bypassing this class's clone override
    private ChatMessage superClone() {
        return super.clone();
    }
}
