/*
 * Holds one trip row read from a database Cursor, with two notions of sameness. equals and
 * hashCode use only tripId and state, so two objects with the same trip and state count as the
 * same item, while areContentsTheSame compares every field to tell whether that item's content
 * changed. The Cursor constructor fills eight fields from named columns; subtitle and both dates
 * stay null, and state starts at -443, until a caller sets them.
 */
package app.trip;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import java.time.OffsetDateTime;
import java.util.Objects;

import ui.list.Identifiable;

public final class TripInfo implements Identifiable {

    public String name;
    public String description;
    public String theme;
    public String subtitle;
    public String defaultPicture;

    public long duration;
    public int tripId;
    public int state;
    public int defaultTripId;
    public int shareId;

    public OffsetDateTime endDate;
    public OffsetDateTime startDate;


    public TripInfo(Cursor cursor) {
        // Every Cursor-built instance starts with state -443, which equals, hashCode and
        // areContentsTheSame compare like any other value.
        state = -443;
        name = d_2.getString("ZTRIPINFO_ZNAME", cursor);
        duration = d_2.getInt("ZTRIP_ZDURATION", cursor);
        theme = d_2.getString("ZTRIPINFO_ZTHEME", cursor);
        description = d_2.getString("ZTRIPINFO_ZDESC", cursor);
        tripId = d_2.getInt("_id", cursor);
        defaultPicture = d_2.getString("DEFAULTPICTURE", cursor);
        defaultTripId = d_2.getInt("DEFAULTIDMTRIP", cursor);
        shareId = d_2.getInt("ztrip_zidshare", cursor);
    }


    @Override
    public boolean areContentsTheSame(Object other) {
        Class otherClass = other.getClass();
        if(TripInfo.class == otherClass) {
            TripInfo cast = (TripInfo)other;
            return
                this.duration == cast.duration &&
                this.tripId == cast.tripId &&
                this.state == cast.state &&
               this.defaultTripId == cast.defaultTripId &&
                this.shareId == cast.shareId &&
               Objects.equals(this.name, cast.name) &&
             Objects.equals(this.theme, cast.theme) &&
              Objects.equals(this.description, cast.description) &&
              Objects.equals(this.subtitle, cast.subtitle) &&
              Objects.equals(this.defaultPicture, cast.defaultPicture) &&
              Objects.equals(this.endDate, cast.endDate) &&
              Objects.equals(this.startDate, cast.startDate);
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if(other != null) {
            Class otherClass = other.getClass();
            if(TripInfo.class == otherClass) {
                // For example, two objects with tripId 7 and state 1 are equal even if their names
                // differ, while tripId 7 with state 1 and tripId 7 with state 2 are not.
                return this.tripId == ((TripInfo)other).tripId && this.state == ((TripInfo)other).state;
            }
        }
        return false;
    }

    @Override
    public int getId() {
        return this.tripId;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always get equal
        // hashes.
        return Objects.hash(this.tripId, this.state);
    }

    /**
     * Leaves state at 0 and every reference field null, unlike the Cursor constructor's -443.
     */
    public TripInfo() {}
}
