package trips;

import android.database.Cursor;

import java.util.ArrayList;

import app.guide.store.TripDatabase;
import guides.GuideRef;

/** The trip role in force at a moment, and the guides it lists. */
public class TripQueries {

    /** The skus of GUIDE_LIST, comma separated; blank pieces are dropped. */
    public static ArrayList<GuideRef> parseGuides(String guideList) {
        ArrayList<GuideRef> guides = new ArrayList<>();
        for (String sku : guideList.split(",")) {
            if (!sku.trim().isEmpty()) {
                guides.add(new GuideRef(sku.trim()));
            }
        }
        return guides;
    }

    /**
     * The trip role whose dates hold the moment (epoch seconds), main role first, with its
     * voyage's travel type and JSON and the skus of the trip guides; the caller closes it.
     */
    public static Cursor queryRole(long epochSeconds, TripDatabase db) {
        return db.rawQuery2(" SELECT ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_T_ROLE_ZSTARTDATE ,"
                + " ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_T_ROLE_ZENDDATE ,"
                + " ZTI_TRIPROLE_RELATION.ZTRIPROLEID as ZTI_T_ROLE_ZTRIPROLEID ,"
                + " ZVOYAGE.ZTRAVELTYPE as ZVOYAGE_ZTRAVELTYPE , ZVOYAGE.zjson as ZZVOYAGEJSON ,"
                + " ( SELECT group_concat(ZGUIDE.ZSKU) FROM ZGUIDE WHERE ZGUIDE.zguidetype != 'app' ) as GUIDE_LIST"
                + " FROM ZTI_TRIPROLE_RELATION left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID"
                + " WHERE ? between ZTI_TRIPROLE_RELATION.ZSTARTDATE and ZTI_TRIPROLE_RELATION.ZENDDATE"
                + " ORDER BY ZTI_TRIPROLE_RELATION.zismain desc LIMIT 1",
                new String[]{String.valueOf(epochSeconds)});
    }
}
