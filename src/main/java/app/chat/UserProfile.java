/*
 * A chat user profile identified by a tag, adding role, presence and display flags to the base
 * user. Equality and hashing use only the tag, ignoring case. areContentsTheSame also compares the
 * tag, with case, along with several flags, so a list can spot rows that changed.
 */
package app.chat;

import app.chat2.ChatUser;
import app.util2.AppUtils;

import java.util.Objects;

public final class UserProfile extends ChatUser {

    public final String tag;
    public boolean isSelected;
    public boolean isAdmin;
    public boolean isOnline;
    public boolean isVisible;
    public int level;
    public boolean isFavorite;
    public boolean hasPhoto;
    /** The colour of the new-message mark; -1 for none. */
    public int notificationColor = -1;

    public UserProfile(String tag) {
        this.tag = tag;
    }

    public UserProfile(String tag, ChatUser chatUser, boolean isAdmin, int id, boolean isOnline) {
        super(id, chatUser.firstName, chatUser.lastName, chatUser.userName, chatUser.uid, chatUser.hasLoggedIn, chatUser.threads);
        this.tag = tag;
        this.isAdmin = isAdmin;
        this.isOnline = isOnline;
    }

    @Override
    public final UserProfile clone() {
        // The copy carries over the tag, admin, online, favourite and visible values. isSelected,
        // level, hasPhoto and notificationColor take their defaults, so notificationColor is -1.
        UserProfile clone = new UserProfile(tag, super.clone(), isAdmin, getId(), isOnline);
        clone.isFavorite = isFavorite;
        clone.isVisible = isVisible;
        return clone;
    }

    @Override
    public final boolean areContentsTheSame(Object other) {
        if (other != null && UserProfile.class == other.getClass() && super.areContentsTheSame(other)) {
            UserProfile data = (UserProfile)other;
            // isFavorite, hasPhoto and notificationColor are not compared.
            return this.isSelected == data.isSelected && this.isAdmin == data.isAdmin && this.isOnline == data.isOnline && this.isVisible == data.isVisible
                    && Objects.equals(this.tag, data.tag) && this.level == data.level;
        }
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        // A null tag on the other side never matches.
        return other instanceof UserProfile
                && AppUtils.nonNullOr(this.tag, "").equalsIgnoreCase(((UserProfile)other).tag);
    }

    @Override
    public final int hashCode() {
        // Hashes the tag alone, ignoring case, to match equals.
        return AppUtils.hashIgnoreCase(this.tag);
    }

}
