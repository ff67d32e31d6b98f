/*
 * Models a point of interest on the map that can be shown in lists and passed between Android
 * components as a Parcel. Identity comes from the inherited coordinates plus databaseId, which
 * equals, hashCode and getId use. areContentsTheSame compares the displayed fields to spot visible
 * changes. The Parcel constructor must read fields in the same order writeToParcel writes them,
 * and the Poi constructor copies a database row into this form.
 */
package app.poi3;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.util2.AppUtils;

import geo.GeoPoint;

import ui.list.Identifiable;

import parcel.ParcelCreator;

import java.util.Objects;

public class PointOfInterest extends GeoPoint implements Parcelable, Identifiable {
    public static final Parcelable.Creator<PointOfInterest> CREATOR = new ParcelCreator(3);
    public String category;
    public int databaseId;
    public String description;
    public float distance;
    public boolean hidden;
    public String name;
    public String phone;
    public boolean pinned;
    public int priority;
    public int sortIndex;
    public int sortOrder;
    public String symbol;
    public int visits;
    public boolean visited;
    public String website;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean areContentsTheSame(Object obj) {
        // obj must be non-null, since getClass is called on it. databaseId and coordinates are
        // left out, so two entries with the same identity differ here only when a shown value such
        // as name, distance or pinned has changed.
        if (getClass() == obj.getClass()) {
            PointOfInterest pointOfInterest = (PointOfInterest) obj;
            if (this.sortOrder == pointOfInterest.sortOrder && this.priority == pointOfInterest.priority && Objects.equals(this.category, pointOfInterest.category) && this.visits == pointOfInterest.visits && this.visited == pointOfInterest.visited && this.pinned == pointOfInterest.pinned && Float.compare(pointOfInterest.distance, this.distance) == 0 && this.sortIndex == pointOfInterest.sortIndex && this.hidden == pointOfInterest.hidden && Objects.equals(this.symbol, pointOfInterest.symbol) && Objects.equals(this.name, pointOfInterest.name) && Objects.equals(this.description, pointOfInterest.description) && Objects.equals(this.phone, pointOfInterest.phone) && Objects.equals(this.website, pointOfInterest.website)) {
                return true;
            }
        }
        return false;
    }

    public PointOfInterest() {
    }

    public PointOfInterest(double latitude, double longitude) {
        super(latitude, longitude);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Coordinates are compared by GeoPoint, so two points at the same place with different
        // databaseId values still count as different.
        if (!super.equals(obj)) {
            return false;
        }
        if (this.databaseId != ((PointOfInterest) obj).databaseId) {
            return false;
        }
        return true;
    }

    @Override
    public final int getId() {
        return this.databaseId;
    }

    @Override
    public int hashCode() {
        // Hashes the same two parts that equals checks, so equal objects keep equal hash codes.
        return Objects.hash(Integer.valueOf(super.hashCode()), Integer.valueOf(this.databaseId));
    }

    public final void updateHiddenFlag() {
        // Example: a null phone with category "Accommodation" gives true through the
        // case-insensitive match, and a phone that AppUtils.isBlank rejects gives true whatever
        // the category.
        this.hidden = !AppUtils.isBlank(this.phone) || "accommodation".equalsIgnoreCase(this.category);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This field order is the wire format. The Parcel constructor reads the same sequence, so
        // adding, removing or moving one write without the matching read shifts every later value.
        parcel.writeString(this.name);
        parcel.writeString(this.symbol);
        parcel.writeString(this.description);
        parcel.writeString(this.phone);
        parcel.writeString(this.website);
        parcel.writeInt(this.databaseId);
        parcel.writeInt(this.sortOrder);
        parcel.writeInt(this.priority);
        parcel.writeString(this.category);
        parcel.writeInt(this.visits);
        parcel.writeInt(this.sortIndex);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        // The reader takes the same SDK branch, so a parcel written and read on one device agrees
        // on how the three flags are stored.
        if (Build.VERSION.SDK_INT >= 29) {
            parcel.writeBoolean(this.visited);
            parcel.writeBoolean(this.pinned);
            parcel.writeBoolean(this.hidden);
        } else {
            parcel.writeInt(this.visited ? 1 : 0);
            parcel.writeInt(this.pinned ? 1 : 0);
            parcel.writeInt(this.hidden ? 1 : 0);
        }
        parcel.writeFloat(this.distance);
    }

    /**
     * latitude and longitude are assigned directly rather than through a GeoPoint constructor. On
     * older SDKs a flag is true only when its int equals 1.
     */
    public PointOfInterest(Parcel parcel) {
        this.name = parcel.readString();
        this.symbol = parcel.readString();
        this.description = parcel.readString();
        this.phone = parcel.readString();
        this.website = parcel.readString();
        this.databaseId = parcel.readInt();
        this.sortOrder = parcel.readInt();
        this.priority = parcel.readInt();
        this.category = parcel.readString();
        this.visits = parcel.readInt();
        this.sortIndex = parcel.readInt();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        if (Build.VERSION.SDK_INT >= 29) {
            this.visited = parcel.readBoolean();
            this.pinned = parcel.readBoolean();
            this.hidden = parcel.readBoolean();
        } else {
            this.visited = parcel.readInt() == 1;
            this.pinned = parcel.readInt() == 1;
            this.hidden = parcel.readInt() == 1;
        }
        this.distance = parcel.readFloat();
    }

    public PointOfInterest(Poi poi) {
        super(poi);
        this.databaseId = poi.primaryKey;
        this.name = poi.name;
        // Some Poi fields are reused under other names: rating becomes distance, subjectId becomes
        // sortOrder, categoryId2 becomes priority, subjectType becomes category and mainColor
        // becomes visits. description, phone, website, sortIndex, pinned and hidden keep their
        // defaults.
        this.distance = poi.rating;
        this.sortOrder = poi.subjectId;
        this.priority = poi.categoryId2;
        this.category = poi.subjectType;
        this.visits = poi.mainColor;
        this.symbol = poi.symbol;
        this.visited = poi.isSelected;
    }
}
