/*
 * Shows a list of subjects read from a database cursor and reports the one the user picks. Each
 * row becomes a SubjectItem with a symbol, a translated name, an id, a parsed main colour and
 * white text. Rows with an id of 900000 or more, and rows that fail to read, are left out. A
 * selection goes to the first SubjectSelectListener found among the activity, the parent fragment
 * and that fragment's parent, and then the dialog closes.
 */
package nortaria;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import app.actions.ActionHandler;
import app.adapter2.BaseViewHolder;
import app.welvolin.WelvoLinViewHolder;
import app.guide.utils.GuideUtilsKt;
import app.poi3.SubjectItem;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.util2.TimeConstants;

import java.util.ArrayList;
import java.util.List;

import adapters.ItemDelegate;
import ui.list.Consumer2;

public class SubjectDialog extends ItemDelegate<Void, SubjectItem, BaseViewHolder, Consumer2, RecyclerView> {
   /** Opens the dialog that fits the subject and flags: see {@link GuideHelpers#showSubjectDialog}. */
   public static void showSubjectDialog(int subjectId, int position, boolean nearAccommodation, boolean onMyWay,
         boolean multipleTags, boolean filter, int itemCount, FragmentManager fragmentManager) {
      GuideHelpers.showSubjectDialog(subjectId, position, nearAccommodation, onMyWay, multipleTags, filter, itemCount, fragmentManager);
   }

   @Override
   public final BaseViewHolder createViewHolder(final ViewGroup viewGroup, final int viewType, final Consumer2 itemListener) {
      // Each row is inflated from the navigation subject layout and bound through
      // WelvoLinViewHolder with the given listener.
      View itemLayout = GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.list_view_v3_item_navigation_subject);
      return new WelvoLinViewHolder(itemLayout, itemListener);
   }

   @Override
   public final Consumer2 createEventHandler() {
      return new ActionHandler(this, 11);
   }

   @Override
   public List getItemList() {
      final List<SubjectItem> teammateItems = new ArrayList<>();
      // Try-with-resources closes the cursor even when a row or the query throws.
      try (Cursor cursor = SubjectItem.queryScreenItemsByType(3, getSettings())) {
         // A null cursor ends the loop at once and yields an empty list.
         while (cursor != null && cursor.moveToNext()) {
            try {
               final int remoteId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
               // Ids at or above 900000 are skipped: 899999 is kept, 900000 is not.
               if (remoteId >= 900000) continue;
               final SubjectItem subjectItem = new SubjectItem();
               // A null symbol is replaced with TimeConstants.separator.
               subjectItem.symbol = AppUtils.nonNullOr(d_2.getString("ZSYMBOL", cursor), TimeConstants.separator);
               subjectItem.translatedName = d_2.getString("ZSUBJECT_TRANSLATION", cursor);
               subjectItem.subjectId = remoteId;
               // A colour string that parseColor cannot read throws, and the inner catch drops
               // just that row.
               subjectItem.mainColor = Color.parseColor(d_2.getString("ZA_MAINCOLOR", cursor));
               subjectItem.color = Color.WHITE;
               teammateItems.add(subjectItem);
            }
            // Rows that cannot be read are skipped
            catch (Exception ignore) {}
         }
      }
      catch (final Exception ex) {
         // A failed query yields the items read so far
      }
      return teammateItems;
   }

   /**
    * The parameter carries the chosen subject id. Only the first matching listener is told. If
    * none matches, the choice is lost, but the dialog still closes.
    */
   public void notifySubjectSelected(final int teamInvite) {
      if (getActivity() instanceof SubjectSelectListener)
         ((SubjectSelectListener) getActivity()).onSubjectSelected(teamInvite);
      else {
         Fragment parentFragment = getParentFragment();
         if (parentFragment != null) {
            if (parentFragment instanceof SubjectSelectListener)
               ((SubjectSelectListener) parentFragment).onSubjectSelected(teamInvite);
            else if (parentFragment.getParentFragment() instanceof SubjectSelectListener)
               ((SubjectSelectListener) parentFragment.getParentFragment()).onSubjectSelected(
                     teamInvite);
         }
      }
      dismiss();
   }
}
