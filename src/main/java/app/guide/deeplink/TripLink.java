/*
 * A parcelable link entry that says where a deeplink leads and carries its display data. Helper
 * checks match the deeplink against fixed mtrip routes, and two of them also accept a fixed id.
 * isNativeScreen decides whether the link opens one of the app's own screens. The content check
 * covers the display fields and data. writeToParcel writes the id first, then the strings and
 * flags in a fixed order, and reading must follow that order.
 */
package app.guide.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import app.util2.AppUtils;

import adapters.Contact;

import org.json.JSONObject;

import java.util.Objects;

public final class TripLink extends Contact implements Parcelable {

    public static final Parcelable.Creator<TripLink> CREATOR = new ParcelCreator(11);
    public String deeplink;
    public String label;
    public org.json.a_2 array;
    public boolean selected;
    public String title;
    public String subtitle;
    public String imageUrl;
    public JSONObject data;
    public boolean chatEnabled;
    /** The file name of a stored document link (and_doc), under the storage root. */
    public String name;
    public String url;

    public TripLink(int id) {
        super(id);
    }

    // Returns the value stored under the given key, or the title when it is missing or blank.
    public final String getExtra(String name) {
        // With data {"phone":"123"} and name phone this returns "123"; a null data object also
        // falls back to the title.
        final String value = data != null && data.has(name) ? data.optString(name) : null;
        return !AppUtils.isBlank(value) ? value : title;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        // Fields are compared only for links that are equal under equals; name and url are not
        // part of this content check.
        if (TripLink.class == obj.getClass() && equals(obj)) {
            TripLink link = (TripLink) obj;
            return selected == link.selected
                    && chatEnabled == link.chatEnabled
                    && Objects.equals(array, link.array)
                    && Objects.equals(title, link.title)
                    && Objects.equals(subtitle, link.subtitle)
                    && Objects.equals(deeplink, link.deeplink)
                    && Objects.equals(imageUrl, link.imageUrl)
                    && Objects.equals(label, link.label)
                    && Objects.equals(data, link.data);
        }
        return false;
    }

    public final boolean isAboutTrip() {
        // The matching id makes this true even when the deeplink is a different route.
        return "mtrip://about_trip".equalsIgnoreCase(deeplink)
                || id == -14525549;
    }

    public final boolean isNativeScreen() {
        // The chat route counts as a native screen only while chat is disabled.
        if ("mtrip://chatsdk".equalsIgnoreCase(deeplink))
            return !chatEnabled;
        // Exact routes are matched ignoring case, but the http and mtrip prefixes are matched with
        // case. A null deeplink skips the prefix checks.
        return !"mtrip://guide_documents".equalsIgnoreCase(deeplink) &&
                !"mtrip://contact".equalsIgnoreCase(deeplink) &&
                !"mtrip://trip_contact".equalsIgnoreCase(deeplink) &&
                !"mtrip://booking_options".equalsIgnoreCase(deeplink) &&
                (deeplink == null ||
                !deeplink.startsWith("http") &&
                !deeplink.startsWith("mtrip://deeplink") &&
                !deeplink.startsWith("mtrip://article")) &&
                !"mtrip://and_doc".equalsIgnoreCase(deeplink);
    }

    /** Links to the app's own trip screens; a locked trip blocks these and leaves the others open. */
    public final boolean isRestricted() {
        return isNativeScreen();
    }

    public final boolean isMitelChat() {
        return "mtrip://mitel_chat".equalsIgnoreCase(deeplink) || id == -14525530;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // name and url are left out of the hash, so links that differ only in those two fields
        // hash alike.
        return Objects.hash(super.hashCode(), array, selected, title, subtitle, deeplink, imageUrl, label, false, chatEnabled, data);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(deeplink);
        // A null array or data is written as an empty string rather than null.
        parcel.writeString(array != null ? array.toString() : "");
        parcel.writeString(data != null ? data.toString() : "");
        // Booleans are written as int 1 or 0, here and for chatEnabled below.
        parcel.writeInt(selected ? 1 : 0);
        parcel.writeString(imageUrl);
        parcel.writeString(label);
        parcel.writeInt(chatEnabled ? 1 : 0);
        parcel.writeString(name);
        parcel.writeString(url);
    }
}
