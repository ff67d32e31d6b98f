/*
 * Dialog that lists type-2 screen subjects as SubjectItem rows, leaving out several content types.
 * It is opened through showDialog, which passes the class-name tag to
 * ActionDialogFragment.removeFragmentByTag before showing a new instance under the same tag.
 */
package guide.ui;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.bumptech.glide.d_2;

import app.dialogs3.ActionDialogFragment;
import app.poi3.SubjectItem;
import app.util2.AppUtils;
import app.util2.TimeConstants;
import nortaria.SubjectDialog;

import java.util.ArrayList;
import java.util.List;

public class ExtraSubjectsDialog extends SubjectDialog{


    /**
     * The dialog gets an empty argument Bundle and the translucent alert style before it is shown.
     */
    public static void showDialog(FragmentManager manager){
        ActionDialogFragment.removeFragmentByTag(manager, ExtraSubjectsDialog.class.toString());
        final ExtraSubjectsDialog dialog = new ExtraSubjectsDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.MtripAlertDialogStyle_translucent);
        dialog.setArguments(new Bundle());
        dialog.show(manager, ExtraSubjectsDialog.class.toString());
    }

    @Override
    public final List<SubjectItem> getItemList() {
        final List<SubjectItem> subjects = new ArrayList<>();
        try(Cursor cursor = SubjectItem.queryScreenItemsByType(2, getSettings())){
            while (cursor != null && cursor.moveToNext()) {

                try {
                    final int id = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                    String type = d_2.getString("ZSUBJECT_ZTYPE", cursor);
                    // A row is skipped for ids of 900000 and above and for the types coupon, tour,
                    // activity, event, practical_info, picture and advertising, compared ignoring
                    // case. A null type passes this check.
                    if(id >= 900000 || "coupon".equalsIgnoreCase(type)
                            || "tour".equalsIgnoreCase(type)
                            || "activity".equalsIgnoreCase(type) || "event".equalsIgnoreCase(type)
                            || "practical_info".equalsIgnoreCase(type) || "picture".equalsIgnoreCase(type)
                            || "advertising".equalsIgnoreCase(type))
                        continue;
                    final String symbol = d_2.getString("ZSYMBOL", cursor);
                    // The parsed main colour is stored in sortable while color is fixed at -1; a
                    // colour that fails to parse makes the row throw, and the row is skipped.
                    final int sortMode = Color.parseColor(d_2.getString("ZA_MAINCOLOR", cursor));

                    final SubjectItem item = new SubjectItem();
                    item.symbol = AppUtils.nonNullOr(symbol, TimeConstants.separator);
                    item.translatedName = d_2.getString("ZSUBJECT_TRANSLATION", cursor);
                    item.subjectId = id;
                    item.sortable = sortMode;
                    item.color = -1;

                    subjects.add(item);
                } catch (Exception e) {
                }
            }
        } catch (Exception ignored) {
        }
        return subjects;
    }
}
