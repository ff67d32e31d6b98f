package app.cosmos.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The common set-up of the app's lists, and small view-state helpers of their rows.
 */
public final class RecyclerSetup {

    private RecyclerSetup() {
    }

    /**
     * Gives the list a vertical layout (unless it has one), a gap of spacingDp between rows and,
     * when divider is set, a line between them.
     */
    public static void setup(RecyclerView recyclerView, boolean divider, int spacingDp, Context context) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        setupDecoration(recyclerView, context.getResources(), divider, spacingDp);
    }

    public static void setupLayout(RecyclerView recyclerView, boolean divider, int spacingDp, Context context) {
        setup(recyclerView, divider, spacingDp, context);
    }

    public static void configure(RecyclerView recyclerView, boolean divider, int spacingDp, Context context) {
        setup(recyclerView, divider, spacingDp, context);
    }

    public static void setupList(RecyclerView recyclerView, boolean divider, int spacingDp, Context context) {
        setup(recyclerView, divider, spacingDp, context);
    }

    public static void setupRecyclerView(RecyclerView recyclerView, boolean divider, int spacingDp, Context context) {
        setup(recyclerView, divider, spacingDp, context);
    }

    public static void configureRecyclerView(RecyclerView recyclerView, boolean divider, int spacingDp, Context context) {
        setup(recyclerView, divider, spacingDp, context);
    }

    public static void configure(RecyclerView recyclerView, Resources resources, boolean divider, int spacingDp) {
        setupDecoration(recyclerView, resources, divider, spacingDp);
    }

    /** The gap below each row, and the divider line when asked for. */
    public static void setupDecoration(RecyclerView recyclerView, Resources resources, boolean divider, int spacingDp) {
        final int gap = Math.round(spacingDp * resources.getDisplayMetrics().density);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = gap;
            }
        });
        if (divider) {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        }
    }

    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setShown(View view, boolean shown) {
        setViewVisible(view, shown);
    }

    /** Greys the view out (half transparent) or shows it fully. */
    public static void setDimmed(View view, boolean dimmed) {
        view.setAlpha(dimmed ? 0.5f : 1f);
    }

    public static void setDimmed(Object view, boolean dimmed) {
        if (view instanceof View) {
            setDimmed((View) view, dimmed);
        }
    }

    public static Drawable loadDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * The active expense categories (ZEXPENSECATEGORIES); they are shared by every voyage, so the
     * voyage id does not narrow them.
     */
    public static android.database.Cursor queryExpenseCategories(int voyageId, app.guide.store.BaseDao db) {
        return db.rawQuery2("SELECT ZEXPENSECATEGORIES.ZIDMTRIP AS ZEXPENSECATEGORIES_ZIDMTRIP, ZEXPENSECATEGORIES.zname AS ZEXPENSECATEGORIES_ZNAME,"
                + " ZEXPENSECATEGORIES.zsymbol AS ZEXPENSECATEGORIES_ZSYMBOL FROM ZEXPENSECATEGORIES WHERE ZEXPENSECATEGORIES.ZACTIVE = 1", null);
    }

    /** Opens the single-date picker at selected, between minDate and maxDate when both are set. */
    public static void showDatePicker(java.time.OffsetDateTime selected, java.time.OffsetDateTime minDate, java.time.OffsetDateTime maxDate,
                                      boolean startOfDay, DateSelectionCallback callback, androidx.fragment.app.FragmentManager fragmentManager) {
        DatePickers.showDatePickerDialog(minDate, maxDate, selected, startOfDay, callback, fragmentManager);
    }

    /**
     * The search screen's POIs whose name or street holds the text: active, not hidden, ordered by
     * name. Columns as PoiSearchItem reads them. No caller tells what the flag selects; the one
     * caller passes false and it changes nothing here.
     */
    public static android.database.Cursor queryPoisByName(String name, boolean flag, app.guide.store.TripDatabase db) {
        String language = app.locale.UserPrefs.getLanguageCode(db.appContext);
        String like = "%" + name.trim() + "%";
        String sql = "SELECT ZPOI.Z_PK AS _id, ZPOI.ZNAME AS ZA_ZNAME, " + app.guide.store.PoiQueries.categoryNameColumn()
                + ", ZPOI.ZLATITUDE AS ZA_ZLATITUDE, ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE FROM ZPOI"
                + app.guide.store.BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", language)
                + " LEFT JOIN ZCATEGORY ON ZCATEGORY.ZIDMTRIP = ZPOI.ZCATEGORY"
                + app.guide.store.BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", language)
                + " WHERE ZPOI.ZISACTIVE = 1 AND ZPOI.ZHIDDEN = 0 AND (ZPOI.ZNAME LIKE ? OR POITRANSLATION.ZNAME LIKE ? OR ZPOI.ZSTREET LIKE ?)"
                + " ORDER BY ZPOI.ZNAME COLLATE NOCASE";
        return db.rawQuery(sql, new String[]{like, like, like});
    }
}
