package app.util;

import android.content.ContentValues;

import app.guide.store.BaseDao;

import com.velbevik.dao.model.container.travel.Trip;
import com.velbevik.dao.model.container.travel.TripRole;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.time.LocalDateTime;
import java.util.EnumSet;
import java.util.Set;

/**
 * The trip's date helpers of {@link time.TimeUtils}, under the name and forms these callers use.
 */
public class TimeUtils extends time.TimeUtils {

    public static int computeDayNumber(LocalDateTime date, LocalDateTime[] range) {
        return dayNumberFor(date, range);
    }

    public static int computeDayDestination(LocalDateTime date, LocalDateTime[] range) {
        return dayDestinationFor(date, range);
    }

    public static app.guide.deeplink.TravelState loadTravelState(int voyageId, BaseDao db) {
        return getTravelState(voyageId, db);
    }

    /**
     * Applies the Unix permissions that an archive entry's external attributes carry (their two
     * high bytes) to the extracted file, where the file system keeps such permissions.
     */
    public static void applyFileAttributes(Path file, byte[] externalAttributes) {
        if (externalAttributes == null || externalAttributes.length < 4
                || Files.getFileAttributeView(file, PosixFileAttributeView.class) == null) {
            return;
        }
        int mode = (externalAttributes[3] & 0xff) << 8 | (externalAttributes[2] & 0xff);
        if (mode == 0) {
            return;
        }
        PosixFilePermission[] order = {PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE,
                PosixFilePermission.OTHERS_READ, PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE,
                PosixFilePermission.GROUP_READ, PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE,
                PosixFilePermission.OWNER_READ};
        Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
        for (int bit = 0; bit < order.length; bit++) {
            if ((mode & (1 << bit)) != 0) {
                permissions.add(order[bit]);
            }
        }
        try {
            Files.setPosixFilePermissions(file, permissions);
        } catch (IOException ignored) {
        }
    }

    /**
     * Stores the user's own data (the "user_infos" JSON) of one trip item in ZTI_USER_INFO,
     * encrypted like the item data; a row for the same item, trip, role and type is replaced.
     */
    public static void saveUserInfo(int itemId, int travelId, Trip type, TripRole role, String data, BaseDao dao) {
        ContentValues values = new ContentValues();
        values.put("ZTRIPITEMID", itemId);
        values.put("ZTRAVELID", travelId);
        values.put("ZTRIPROLEID", role.getId());
        values.put("ZTRIPTYPEID", type.getId());
        values.put("ZDATA", com.bumptech.glide.d_2.encryptString(dao.appContext, data));
        dao.insert("ZTI_USER_INFO", values);
    }

    /**
     * The offline map region that holds the point: the guide (city) whose bounding box holds it,
     * as app.time.TimeUtils.findPackage finds it; an empty region when none does.
     */
    public static app.map.MapRegion findMapRegion(double latitude, double longitude, app.guide.store.TripDatabase db) {
        app.journal5.ItemState state = app.time.TimeUtils.findPackage(latitude, longitude, db);
        return state == null ? new app.map.MapRegion() : new app.map.MapRegion(state.label, state.position);
    }

    /**
     * One row of the trip screen's tab counts: ZPASTRIP the trips that have ended, ZHASMYTRAVELERS
     * the travellers stored for the trips, ZHASAPPOVER the trips that ended more than 15 days ago
     * (the span queryLatestTrip keeps a trip current for).
     */
    public static android.database.Cursor queryTripFlags(BaseDao db) {
        return db.rawQuery2("SELECT (SELECT count(*) FROM ZTI_TRIPROLE_RELATION WHERE ZENDDATE > 0"
                + " AND ZENDDATE < strftime('%s','now')) AS ZPASTRIP,"
                + " (SELECT count(DISTINCT ZTRAVELID) FROM ZTI_USER_INFO) AS ZHASMYTRAVELERS,"
                + " (SELECT count(*) FROM ZTI_TRIPROLE_RELATION WHERE ZENDDATE > 0"
                + " AND ZENDDATE < strftime('%s','now','-15 days')) AS ZHASAPPOVER", null);
    }
}
