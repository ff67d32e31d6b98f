/*
 * List model for traveller rows: a stable itemId, a view type the adapter reads, a title and
 * content to show, and a mutable expanded flag. Identity in equals and hashCode rests on itemId
 * alone, while areContentsTheSame also checks type and content. A static helper builds a display
 * name either from the stored user profile or from a JSON object.
 */
package app.traveller;

import android.content.Context;

import app.poi3.UserProfile;

import app.util2.UserPreferences;

import java.util.Objects;

import org.json.JSONObject;

import ui.list.Identifiable;

public final class TravellerItem implements Identifiable {
    public final int itemId;
    public final int type;
    public final String content;
    public final String title;
    /**
     * The only mutable field. It is outside equals, hashCode and areContentsTheSame, and the
     * kind-2 name row reads it to show or hide its top space.
     */
    public boolean expanded;

    public TravellerItem(String title, int itemId, int type, String content) {
        this.itemId = itemId;
        this.type = type;
        this.content = content;
        this.title = title;
    }

    @Override
    public int getId() {
        return itemId;
    }

    /**
     * Owners take their names from the profile loaded through UserPreferences. Others take
     * first_name and last_name, which optString returns as empty strings when absent. Each pair is
     * passed with " " to a_2.o, and a non-owner with null masterInfo gets "".
     */
    public static String buildFullName(boolean isOwner, JSONObject masterInfo, Context context) {
        if (isOwner) {
            UserProfile userProfile = UserPreferences.getInstance(context).loadUserData(context);
            String firstName = userProfile.firstName;
            String lastName = userProfile.lastName;
            return com.google.android.gms.internal.firebase_auth_api.a_2.o(firstName, " ", lastName);
        } else {
            if (masterInfo != null) {
                return com.google.android.gms.internal.firebase_auth_api.a_2.o(masterInfo.optString("first_name"), " ",
                        masterInfo.optString("last_name"));
            }
        }

        return "";
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        if (TravellerItem.class == other.getClass()) {
            TravellerItem rhs = (TravellerItem) other;
            // title and expanded are left out, so changing only those is not reported as a content
            // change.
            return this.itemId == rhs.itemId && this.type == rhs.type && Objects.equals(this.content, rhs.content);
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && TravellerItem.class == other.getClass()) {
            TravellerItem rhs = (TravellerItem) other;
            return this.itemId == rhs.itemId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // unused slots are hashed as false or null
        Boolean falseValue = Boolean.FALSE;
        // Only itemId varies here, so any two items that equals treats as equal hash alike,
        // whatever their other fields.
        return Objects.hash(
                falseValue,
                null,
                null,
                null,
                null,
                falseValue,
                falseValue,
                this.itemId,
                null,
                null,
                null,
                falseValue,
                null);
    }
}
