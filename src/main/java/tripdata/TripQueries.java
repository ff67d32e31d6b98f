package tripdata;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import app.guide.deeplink.TripInfo;
import app.guide.store.BaseDao;
import app.helpers.AppHelper;
import app.poi3.GroupInfo;

/**
 * The main trip and its group, read for the menu links.
 */
public class TripQueries {

    /** The main trip with its group, or null when there is none. */
    public static TripInfo loadMainTrip(BaseDao db) {
        try (Cursor cursor = db.rawQuery(" SELECT  ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_T_ROLE_ZSTARTDATE , ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_T_ROLE_ZENDDATE , ZVOYAGE.ZNAME as ZVOYAGE_ZNAME , ZVOYAGE.ZIDMTRIP as ZVOYAGE_ZIDMTRIP , ZVOYAGE.zgroupid   as  ZVOYAGE_ZGROUPID , zvoyage.ZIDENTIFIER as ZVOYAGE_IDENTIFIER FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 ", null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            TripInfo trip = readTrip(cursor);
            GroupInfo group = GroupInfo.loadCurrent(db);
            if (group != null) {
                trip.group = group;
            }
            return trip;
        } catch (Exception e) {
            return null;
        }
    }

    /** The trip of the cursor's row (the columns the main trip queries name). */
    public static TripInfo readTrip(Cursor cursor) {
        TripInfo trip = new TripInfo();
        trip.startDate = AppHelper.toUtcDateTime(d_2.getLong("ZTI_T_ROLE_ZSTARTDATE", cursor));
        trip.endDate = AppHelper.toUtcDateTime(d_2.getLong("ZTI_T_ROLE_ZENDDATE", cursor));
        trip.name = d_2.getString("ZVOYAGE_ZNAME", cursor);
        trip.id = d_2.getInt("ZVOYAGE_ZIDMTRIP", cursor);
        trip.groupId = d_2.getInt("ZVOYAGE_ZGROUPID", cursor);
        trip.identifier = d_2.getString("ZVOYAGE_IDENTIFIER", cursor);
        trip.group = trip.groupId > 0 ? new GroupInfo(trip.groupId) : null;
        return trip;
    }

    /** The group of the trip of the cursor's row, named from ZVOYAGE_ZGROUPINFO_DATA; null without one. */
    public static GroupInfo readTripGroup(Cursor cursor) {
        int groupId = d_2.getInt("ZVOYAGE_ZGROUPID", cursor);
        if (groupId < 1) {
            return null;
        }
        GroupInfo group = new GroupInfo(groupId);
        group.name = d_2.getString("ZVOYAGE_ZGROUPINFO_DATA", cursor);
        return group;
    }
}
