/*
 * Carries one trip stop across a Parcel: its position from GeoPoint, marker type, route and tab
 * ids, and the label, title, picture and date texts of its card. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package app.poi3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.parcel.ParcelCreator;
import geo.GeoPoint;

/**
 * One stop of a trip shown on the travel map and in its pager: where it is, its marker label and
 * the texts of its card.
 */
public class MapPoi extends GeoPoint implements Parcelable {

    public static final Parcelable.Creator<MapPoi> CREATOR = new ParcelCreator(12);

    public int markerType;
    public int routeId;
    public int tabId;
    public String label;
    public String title;
    public String pictureCode;
    public String pictureUrl;
    public CharSequence date;
    public CharSequence dateLabel;
    public CharSequence departureInfo;

    public MapPoi(double latitude, double longitude) {
        super(latitude, longitude);
    }

    /**
     * Reads in the order writeToParcel writes: latitude, longitude, three ints, four strings, then
     * three char sequences. A field read out of step shifts every value after it.
     */
    public MapPoi(Parcel in) {
        // Java evaluates arguments left to right, so the first double read is the latitude and the
        // second is the longitude.
        super(in.readDouble(), in.readDouble());
        markerType = in.readInt();
        routeId = in.readInt();
        tabId = in.readInt();
        label = in.readString();
        title = in.readString();
        pictureCode = in.readString();
        pictureUrl = in.readString();
        // A null written by TextUtils.writeToParcel comes back as null here, and styled text keeps
        // its spans.
        date = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        dateLabel = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        departureInfo = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(markerType);
        out.writeInt(routeId);
        out.writeInt(tabId);
        out.writeString(label);
        out.writeString(title);
        out.writeString(pictureCode);
        out.writeString(pictureUrl);
        TextUtils.writeToParcel(date, out, flags);
        TextUtils.writeToParcel(dateLabel, out, flags);
        TextUtils.writeToParcel(departureInfo, out, flags);
    }
}
