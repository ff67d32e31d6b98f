/*
 * Builds a visit either from a cursor row or from explicit values, and exposes it as an
 * Identifiable list item. equals, hashCode and getId all use visitId alone, so two visits match
 * whenever their visitIds match. areContentsTheSame also compares isAccommodation.
 */
package app.trip.data;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import app.util2.AppUtils;

import java.util.Objects;

import ui.list.Identifiable;

public final class TripVisit implements Identifiable
{
	public final String subjectType;

	public final int periodType;
	public final int rowId;
	public int visitId;
	public final int tripId;
	public final int dayNumber;
	public String label;
	public final boolean isAccommodation;

	public TripVisit(Cursor cursor)
	{
		// Falls back to the row position when the joined id column is absent
		if (cursor.getColumnIndex("ZTI_R_ZIDM") != - 1) visitId = d_2.getInt("ZTI_R_ZIDM", cursor);
		else visitId = cursor.getPosition();

		rowId = d_2.getInt("_id", cursor);
		tripId = d_2.getInt("ZA_ZIDMTRIP", cursor);
		subjectType = d_2.I("ZSUBJECT_ZTYPE", cursor);
		dayNumber = d_2.getInt("ZVISIT_ZDAYNUMBER", cursor);
		periodType = d_2.getInt("ZVISIT_ZPERIODTYPE", cursor);
		// A visit counts as accommodation when its subject type is "accommodation" in any case, or
		// when the picture column is not blank according to AppUtils.isBlank.
		isAccommodation = "accommodation".equalsIgnoreCase(subjectType) || ! AppUtils.isBlank(d_2.getString("ZA_ZPICTURE", cursor));
	}

	public TripVisit(int id, int trip, int day, int period, String type, boolean photo)
	{
		// Here the photo flag stands in for the picture column check.
		isAccommodation = "accommodation".equalsIgnoreCase(type) || photo;
		rowId = id;
		subjectType = type;
		dayNumber = day;
		periodType = period;
		tripId = trip;
		// visitId starts at 0, so all visits built this way are equal until the field is
		// reassigned.
		visitId = 0;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj != null && TripVisit.class == obj.getClass())
		{
			TripVisit other = (TripVisit) obj;

			return visitId == other.visitId;
		}
		else return false;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(visitId);
	}

	@Override
	public int getId()
	{
		return visitId;
	}

	@Override
	public boolean areContentsTheSame(Object id)
	{
		// The argument must not be null, since getClass is called on it before any check.
		if (TripVisit.class == id.getClass())
		{
			TripVisit result = (TripVisit) id;

			return visitId == result.visitId && isAccommodation == result.isAccommodation;
		}
		else return false;
	}
}
