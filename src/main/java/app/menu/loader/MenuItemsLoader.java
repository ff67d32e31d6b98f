/*
 * Builds the list of ArticleItem menu entries, each with an integer code and a label, for the
 * string it is given. Some entries are added every time. Others depend on the database: a
 * guide-file entry, a currency entry when the selected and cached currencies both exist and
 * differ, an entry when an item query reports rows, and one entry per legal document. Entries
 * appear in the returned list in the order they are added.
 */
package app.menu.loader;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import app.util2.AppUtils;

import java.util.ArrayList;

import viewmodel.AppViewModel;

import app.poi3.ArticleItem;
import app.poi3.Currency2;
import app.poi3.LegalDocument;

import app.poi.LegalDocumentEntry;

import app.guide.utils.GuideUtilsKt;

import app.guide.store.TripDatabase;

public class MenuItemsLoader extends AppViewModel {

    public MenuItemsLoader(Application application) {
        super(application);
    }

    @Override
    public final Object execute(Context applicationContext, Object obj) {
        String str = (String) obj;
        ArrayList result = new ArrayList();
        result.add(new ArticleItem(-107, "", null, str));
        TripDatabase databays = TripDatabase.getInstance(applicationContext);
        if (GuideUtilsKt.isGuideFileAvailable(databays)) result.add(new ArticleItem(-3, " Ø ", null, str));
        Currency2 currency = Currency2.getSelectedCurrency(databays);
        Currency2 currency2 = Currency2.getCachedCurrency(databays);
        // Both currencies must be non-null and unequal, so a missing currency adds no entry
        // instead of failing.
        if (currency != null && currency2 != null && !currency2.equals(currency)) {
            result.add(new ArticleItem(-5, " \ue600 ", null, str));
        }
        // Only this entry passes text, the last-update value, as its third argument; the others
        // pass null.
        result.add(new ArticleItem(-106, " N ", AppUtils.formatLastUpdate(databays).toString(), str));
        result.add(new ArticleItem(-100, " 1 ", null, str));
        // The count comes from the first query that yields a cursor; the second one is the fallback.
        boolean counted = false;
        int count = 0;
        // Any throwable from the first query, including one from getCount, is swallowed and leaves
        // counted false so the fallback runs. The inner handler only closes the cursor and
        // rethrows, attaching a failed close as suppressed.
        try {
            Cursor cursorE = ArticleItem.queryItems(databays);
            if (cursorE != null) {
                try {
                    count = cursorE.getCount();
                } catch (Throwable th) {
                    try {
                        cursorE.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                cursorE.close();
                counted = true;
            }
        } catch (Throwable unused) {
        }
        // Runs when the first query returned null or threw. A failure here also leaves the count
        // at zero.
        if (!counted) {
            count = 0;
            try {
                Cursor cursorE2 = ArticleItem.queryFallbackItems(databays);
                if (cursorE2 != null) {
                    try {
                        count = cursorE2.getCount();
                    } catch (Throwable th3) {
                        try {
                            cursorE2.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                        throw th3;
                    }
                    cursorE2.close();
                }
            } catch (Throwable unused2) {
                count = 0;
            }
        }
        // Only a positive row count adds this entry: a cursor with 3 rows adds it, an empty one
        // does not.
        if (count > 0) result.add(new ArticleItem(22, " q ", null, str));
        result.add(new ArticleItem(409, " u ", null, str));
        result.add(new ArticleItem(6, " t ", null, str));
        for (Object entry : LegalDocument.getLegalDocuments(databays)) {
            LegalDocument legalDocument = (LegalDocument) entry;
            // The two type checks ignore case and are independent. terms_conditions gets code
            // -1002 and anything else -1000; privacy_policy gets one label and anything else the
            // other. The document url becomes the third argument.
            result.add(new ArticleItem("terms_conditions".equalsIgnoreCase(legalDocument.type) ? -1002 : -1000, "privacy_policy".equalsIgnoreCase(legalDocument.type) ? " đ " : " r ", legalDocument.url, str));
        }
        return result;
    }
}
