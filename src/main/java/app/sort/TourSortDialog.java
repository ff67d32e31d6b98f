/*
 * Variant of the date sort dialog whose sort keys come from the sort-key configuration of active
 * subjects of one type; showTourDialog asks for type tour. onCreate reads that type after the
 * parent has read its own arguments. queryCursor binds the type as the query's only parameter, and
 * the inherited getItemList and tap handling then work on its rows.
 */
package app.sort;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.guide.store.BaseDao;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.dialogs3.ActionDialogFragment;
import app.util2.AppUtils;

public class TourSortDialog extends DateSortDialog
{
    public String subject;

    public static void showTourDialog(final FragmentManager fm)
    {
        ActionDialogFragment.removeFragmentByTag(fm, TourSortDialog.class.toString());

        final TourSortDialog dialog = new TourSortDialog();

        final Bundle args = new Bundle();

        args.putString("subject_type", "tour");

        dialog.setArguments(args);

        dialog.show(fm, TourSortDialog.class.toString());
    }

    @Override
    public final Cursor queryCursor()
    {
        final String[] args = { subject };

        final BaseDao dao = getSettings();

        final StringBuilder sql = new StringBuilder(" SELECT zsortkey.zidmtrip, ");

        // In the SQL, a subject whose ZSORTKEYCONF is below 1 or empty falls back to the selected
        // guide's sort-key configuration; otherwise its own configuration picks the sort keys.
        com.google.android.gms.internal.firebase_auth_api.a_2.z("SORTKEYTRANSLATION.zname", "zsortkey.zname",
                "ZCATEGORY_ZNAME,zsortkey.zsortkey ,ZSORTKEYCONFITEM.ZASCEND as ZSORTKEYCONFITEM_ZASCEND  FROM zsubject  left join zguide ON zguide.zisselected=1  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  LEFT JOIN ZSORTKEYCONFITEM on CASE WHEN ZSUBJECT.ZSORTKEYCONF <1 OR ifnull( ZSUBJECT.ZSORTKEYCONF , '') = '' THEN ZSORTKEYCONFITEM.ZSORTKEYCONF=zguide.ZSORTKEYCONF ELSE ZSUBJECT.ZSORTKEYCONF=ZSORTKEYCONFITEM.ZSORTKEYCONF END  LEFT JOIN zsortkey ON zsortkey.zidmtrip=ZSORTKEYCONFITEM.zsortkey ",
                sql);

        final Cursor c = dao.rawQuery2(sql.append(BaseDao.sortKeyTranslationJoin(UserPrefs.getLanguageCode(dao.context)))
                .append(" WHERE  zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf AND zsubject.zisactive=1  AND ZSUBJECT.ztype= ? order by ZCATEGORY_ZNAME")
                .toString(), args);

        // Same empty-cursor rule as the parent, but query errors are not caught here and reach
        // getItemList, which swallows them.
        if (c != null && c.getCount() > 0)
        {
            return c;
        }

        AppUtils.closeCursor(c);

        return null;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Defaults to an empty type when the argument is missing, which then matches no ztype
        // value unless some subject has an empty type.
        subject = GuideUtilsKt.getStringOrDefault("subject_type", "", getArguments());
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        subject = null;
    }
}
