/*
 * Shows a dialog that lists tags for selection. show7 packs the subject, pass-tour flag and
 * skip-the-line poi id into the fragment arguments, and onCreate reads the last two back into
 * fields. getItemList then drains the cursor from queryTags into RowKey items, skipping
 * duplicates. queryTags picks one of three queries: a positive skip-the-line poi id wins, then the
 * pass-tour flag, and otherwise the query for the current subject.
 */
package app.tags;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import app.guide.category.CategoryCallback;
import app.guide.category.CategoryListener;
import app.guide.category.CategoryListFragment;

import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;

import app.diff2.RowKey;

import app.locale.UserPrefs;

import app.dialog.ClickActionHandler;

import app.dialogs3.ActionDialogFragment;

import ui.list.Consumer2;

import java.util.ArrayList;

public class TagListDialog extends CategoryListFragment {

    /**
     * Read from "is_pass_tour" in onCreate; it is consulted only when poiForSkipTheLine is not
     * positive.
     */
    public boolean isPassTour;

    /**
     * Only values above 0 select the skip-the-line query; 0 is the default when no argument is
     * given.
     */
    public int poiForSkipTheLine;

    /**
     * show a new {@link TagListDialog} to select the tags for the current subject
     *
     * @param subjectId            the subject id to display the needed tag list
     * @param isPassTour           true if we need the tags for the pass tour, false otherwise
     * @param poiForSkipTheLine    poi id for skip the line poi
     * @param childFragmentManager the active {@link FragmentManager} instance
     */
    public static void show7(int subjectId, boolean isPassTour, int poiForSkipTheLine, FragmentManager childFragmentManager) {
        // remove previous visible dialog
        String tag = TagListDialog.class.toString();
        // Removing any fragment under the same tag first keeps at most one instance of this dialog
        // in the manager.
        ActionDialogFragment.removeFragmentByTag(childFragmentManager, tag);

        // create the new dialog instance and show it
        TagListDialog dialog = new TagListDialog();
        Bundle args = new Bundle();
        // The keys here must match the ones read in onCreate; "KY_CURRENT_SUBJECT" is not read in
        // this class.
        args.putInt("KY_CURRENT_SUBJECT", subjectId);
        args.putBoolean("is_pass_tour", isPassTour);
        args.putInt("poi_for_skip_the_line", poiForSkipTheLine);
        dialog.setArguments(args);
        dialog.show(childFragmentManager, tag);
    }

    @Override
    public final CategoryListener createCallback() {
        // A new callback is created on each call, the same kind that createEventHandler returns.
        return new CategoryCallback(this, 1);
    }

    /**
     * read the distinct tags of the current query; a failing query or read ends the list early
     */
    @Override
    public final ArrayList getItemList() {
        ArrayList<RowKey> list = new ArrayList<>();
        Context context = getContext();
        // try-with-resources closes the cursor on both normal exit and exceptions; a null cursor
        // is skipped by both the close and the loop.
        try (Cursor cursor = queryTags(TripDatabase.getInstance(context))) {
            while (cursor != null && cursor.moveToNext()) {
                // Column order follows the two SELECT clauses built in queryTags: 0 is the name, 1
                // is the tag id, and 2 is the selected flag.
                int id = cursor.getInt(1);
                // Only a stored value of exactly 1 counts as selected; for example, 0 or 2 both
                // give false.
                boolean selected = cursor.getInt(2) == 1;
                RowKey item = new RowKey(id, cursor.getString(0), selected);
                // Duplicates are judged by RowKey equality. The list scan makes this quadratic in
                // the number of tags.
                if (!list.contains(item)) {
                    list.add(item);
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public final Cursor queryTags(TripDatabase database) {
        int poiForSkipTheLine = this.poiForSkipTheLine;
        // For example, with poiForSkipTheLine = 0 the flow falls through to the pass-tour or
        // subject branch.
        if (poiForSkipTheLine > 0) {
            // The language code feeds the translation join, and the first column takes the
            // translated or base tag name by way of coalesceName2.
            String languageCode = UserPrefs.getLanguageCode(database.appContext);
            String collated = PoiQueries.coalesceName2("TAGTRANSLATION.zname", "TAGTO.zname");
            // The poi id is an int concatenated into the SQL, so only digits enter the text. The
            // query keeps tags on active, visible pois related to that poi, and limits them to one
            // fixed tag. It groups the rows per tag and sorts them case-insensitively by the name
            // alias.
            String builder = " SELECT " + collated + " AS ZCATEGORYTRANSLATION_zname , TAGTO.zidmtrip , TAGTO.ZISSELECTED FROM zsubject " +
                    " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject " +
                    " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " +
                    BaseDao.guideCityJoin() +
                    " left join zpoi on zpoi.zcity=city.zidmtrip " +
                    " LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip" +
                    " LEFT JOIN zmodeltag MODELTAGTO" +
                    " ON MODELTAGTO.zmodelid = zpoi.zidmtrip " +
                    " AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare " +
                    " AND MODELTAGTO.zmodeltype ='poi' " +
                    " LEFT JOIN ZTAGCONFITEM" +
                    " ON ZTAGCONFITEM.ztagconf = zguide.ztagconf" +
                    " AND ZTAGCONFITEM.ztag = MODELTAGTO.ztag " +
                    " LEFT JOIN ztag TAGTO ON MODELTAGTO.ztag = TAGTO.zidmtrip " +
                    BaseDao.tagTranslationJoin(languageCode) +
                    " WHERE  zguide.zisselected=1 " +
                    " AND ZTAGCONFITEM.ztag >0 " +
                    " AND zsubject.zisactive = 1 " +
                    " AND TAGTO.zidmtrip>0 " +
                    " AND zpoi.zsubject=zsubject.zidmtrip " +
                    " AND ZPOI.ZISACTIVE=1 " +
                    " AND zpoi.ZHIDDEN " + " = 0 " +
                    " AND ZPOIRELATION.ztopoi =" + poiForSkipTheLine +
                    " AND MODELTAGTO.ztag =202" +
                    " GROUP BY MODELTAGTO.ztag " +
                    " order by ZCATEGORYTRANSLATION_zname COLLATE NOCASE asc";

            // The cursor is returned unread; getItemList owns it and closes it.
            return database.rawQuery2(builder, null);

        } else if (isPassTour) {
            // The local subjectId is declared only in the else branch, so here the name refers to
            // the field.
            return d_2.queryTourTags(subjectId, database);

        } else {
            int subjectId = this.subjectId;
            String languageCode = UserPrefs.getLanguageCode(database.appContext);
            String collated = PoiQueries.coalesceName2("TAGTRANSLATION.zname", "TAGTO.zname");
            // The poi conditions sit in the join's ON clause rather than in WHERE, so the rows of
            // the subject are kept even when no poi matches. Sorting uses the NFD name columns
            // rather than the selected name.
            String builder = " SELECT " + collated + " AS ZCATEGORYTRANSLATION_zname , TAGTO.zidmtrip , TAGTO.ZISSELECTED FROM ZSUBJECT" +
                    " LEFT JOIN ZSUBJECTCONFITEM" +
                    " ON zsubject.zidmtrip = ZSUBJECTCONFITEM.zsubject " +
                    " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " +
                    BaseDao.guideCityJoin() +
                    " left join zpoi on zpoi.zcity=city.zidmtrip " +
                    " AND zpoi.zsubject= zsubject.zidmtrip" +
                    " AND ZPOI.ZISACTIVE=1 " +
                    " AND zpoi.ZHIDDEN " + " = 0 " +
                    " LEFT JOIN zmodeltag MODELTAGTO" +
                    " ON MODELTAGTO.zmodelid = zpoi.zidmtrip " +
                    " AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare " +
                    " AND MODELTAGTO.zmodeltype ='poi' " +
                    " LEFT JOIN ZTAGCONFITEM" +
                    " ON ZTAGCONFITEM.ztagconf = zguide.ztagconf" +
                    " AND ZTAGCONFITEM.ztag = MODELTAGTO.ztag " +
                    " LEFT JOIN ztag TAGTO" +
                    " ON MODELTAGTO.ztag = TAGTO.zidmtrip " +
                    BaseDao.tagTranslationJoin(languageCode) +
                    " WHERE zguide.zisselected=1 and " +
                    " zsubject.zidmtrip=" + subjectId + " GROUP BY " +
                    " MODELTAGTO.ztag " +
                    " order by " + PoiQueries.coalesceName2("TAGTRANSLATION.ZNAME_NFD", "TAGTO.ZNAME") + " COLLATE NOCASE asc";

            // The cursor is handed back unread, and getItemList closes it.
            return database.rawQuery2(builder, null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no arguments are set, the fields keep false and 0, so queryTags falls back to the
        // subject query.
        Bundle args = getArguments();
        if (args != null) {
            isPassTour = args.getBoolean("is_pass_tour");
            poiForSkipTheLine = args.getInt("poi_for_skip_the_line");
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set the event handler for the needed ui events for the ui controller
        int id = R.id.displayAllBtn;
        View displayButton = view.findViewById(id);
        // The handler receives this dialog, so the display-all button can act on it.
        ClickActionHandler clickHandler = new ClickActionHandler(this, 13);
        displayButton.setOnClickListener(clickHandler);
    }

    @Override
    public final Consumer2 createEventHandler() {
        return new CategoryCallback(this, 1);
    }
}
