/*
 * Collects the POIs of the main trip that are reviewable and have no written, unshared user
 * review, as ItemKey pairs of POI key and display name. One SQL query joins the trip relation
 * through voyage, trip and visit rows to the POIs. It then adds the user-review and city joins
 * from helpers, picks a translation language and falls back to the POI's own name. Rows are read
 * in name order, and any exception returns whatever was collected before it.
 */
package app.review.loader;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.bumptech.glide.d_2;

import java.util.ArrayList;

import viewmodel.AppViewModel;

import journal.diff.ItemKey;

import app.delegate.PoiHelper;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;

public final class PoiNamesLoader extends AppViewModel {

    public PoiNamesLoader(Application application) {
        super(application);
    }

    @Override
    public final Object execute(Context applicationContext, Object obj) {
        Void params = (Void) obj;
        ArrayList result = new ArrayList();
        try {
            TripDatabase databays = TripDatabase.getInstance(applicationContext);
            // This clause is appended verbatim, so it must be a valid continuation of the from
            // clause and must define the ZUSERREVIEW table that the where clause filters on.
            String userReviewJoin = PoiHelper.userReviewJoinClause(databays.appContext);
            StringBuilder q = new StringBuilder();
            q.append("select ZPOI.Z_PK as _id");
            // coalesce prefers the translated name and falls back to the POI's own name when no
            // translation row matched.
            q.append(", coalesce(POITRANSLATION.zname,zpoi.zname) as ZA_ZNAME_TRADUCTION");
            q.append(" FROM ");
            q.append(" ZTI_TRIPROLE_RELATION ");
            q.append(" left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID ");
            q.append(" left join ztrip on ztrip.zidshare=zvoyage.zmaintrip ");
            q.append(" left join zvisit on zvisit.ztrip=ztrip.z_pk ");
            q.append(" left join zpoi on zpoi.zidshare=zvisit.zpoiidshare and zpoi.zidmtrip=zvisit.zpoi ");
            q.append(" and zpoi.ZIDLOCAL=zvisit.ZPOIIDLOCAL ");
            q.append(userReviewJoin);
            q.append(BaseDao.poiCityJoin());
            q.append(" left join zguide on city.zguide=zguide.zidmtrip ");
            q.append(" left join ZLANGUAGECONFITEM on ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF ");
            q.append(" and ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1 ");
            q.append(" left join ZLANGUAGE LANGUAGEDEFAULT on LANGUAGEDEFAULT.ZIDMTRIP=ZLANGUAGECONFITEM.ZLANGUAGE ");
            // If any language row has ZUSERLANGUAGE=1, that user language is joined. Otherwise the
            // guide's default language from its language configuration is used.
            q.append(" left join ZLANGUAGE LANGUAGE on case ");
            q.append(" when  (select ZUSERLANGUAGE ");
            q.append(" from zlanguage ");
            q.append(" where ZUSERLANGUAGE=1 ");
            q.append(" limit 1)==1 then LANGUAGE.ZUSERLANGUAGE =1 ");
            q.append(" else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP ");
            q.append(" end ");
            // A translation can match on either the POI's ZIDMTRIP or its ZIDSHARE, which may give
            // several rows per POI; the group by _id collapses them to one.
            q.append(" left join ZTRANSLATION POITRANSLATION on POITRANSLATION.zlanguage=LANGUAGE.ZCODE and POITRANSLATION.ZMODELTYPE='poi' and (ZPOI.ZIDMTRIP = POITRANSLATION.ZMODELID or ZPOI.ZIDshare = POITRANSLATION.ZMODELIDshare) ");
            q.append(" where ");
            q.append(" ZTI_TRIPROLE_RELATION.zismain=1 ");
            // Keeps POIs with empty or null review text and no positive share id, so a review with
            // a share id above 0 is excluded.
            q.append(" and ZPOI.zreviewable=1 and ifnull(zUserReview.ztext,'')=='' ");
            q.append(" and ifnull(ZUSERREVIEW.zidshare,0) <=0  ");
            q.append(" group by _id ");
            q.append(" order by ZA_ZNAME_TRADUCTION");

            Cursor cursor = databays.rawQuery2(q.toString(), null);
            try {
                // A null cursor yields an empty list instead of failing.
                while (cursor != null && cursor.moveToNext()) {
                    ItemKey poiName = new ItemKey();
                    poiName.itemId = -1;
                    poiName.itemId = d_2.getInt("_id", cursor);
                    poiName.label = d_2.getString("ZA_ZNAME_TRADUCTION", cursor);
                    result.add(poiName);
                }
            } catch (Throwable th) {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {

        }
        return result;
    }
}
