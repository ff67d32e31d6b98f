/*
 * Fills a ReviewInfo for one POI from the first row of the POI-details query: translated name,
 * user review text, share id, rating and reviewer share id. When the query returns null or no
 * rows, or throws an Exception, the ReviewInfo is returned with its fields as constructed.
 */
package app.review.loader;

import app.poi.ReviewInfo;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.bumptech.glide.d_2;

import app.delegate.PoiHelper;
import app.guide.store.TripDatabase;
import app.viewmodel3.BaseViewModel;

public final class ReviewLoader extends BaseViewModel {

    public ReviewLoader(Application application) {
        super(application);
    }

    @Override
    public final Object convert(Context applicationContext, Object obj) {
        Integer num = (Integer) obj;
        // A null argument becomes id -1. A non-Integer argument throws ClassCastException here,
        // before the try, so it is not absorbed.
        int id = num != null ? num.intValue() : -1;
        TripDatabase databays = TripDatabase.getInstance(applicationContext);
        ReviewInfo info = new ReviewInfo();
        try {
            Cursor c = PoiHelper.queryPoiDetails(id, databays);
            if (c != null) {
                try {
                    // Only the first row is read; any further rows are ignored.
                    if (c.moveToFirst()) {
                        info.name = d_2.getString("ZA_ZNAME_TRADUCTION", c);
                        info.text = d_2.getString("ZA_USER_REVIEW", c);
                        info.poiIdShare = d_2.getInt("ZA_ZIDSHARE", c);
                        info.rating = d_2.getFloat("ZA_ZRATING", c);
                        info.user_id = d_2.getInt("ZR_ZIDSHARE", c);
                    }
                } catch (Throwable throwable) {
                    try {
                        c.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
        }

        return info;
    }
}
