/*
 * Shows a searchable list of id and label options read from a query and passes the chosen id to
 * the host. The static show method replaces any open instance and stores the request code 55500 in
 * the arguments. On selection that code and the option id go to an IndexedSelectionListener, the
 * parent fragment first and the activity second, and then the dialog closes.
 */
package selection;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.BaseViewHolder;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.SelectableListFragment;
import app.dialogs3.IndexedSelectionListener;
import app.guide.utils.GuideUtilsKt;
import app.rows.MultiRowHolder;

import queries.ListQueries;

import ui.list.Consumer2;
import ui.list.Identifiable;

public class SelectionDialog extends SelectableListFragment<Void, SelectionItem> {
   public static void showSelectionDialog(FragmentManager fragmentManager) {
      // The old instance under the same tag is removed so that reopening does not stack two
      // dialogs.
      ActionDialogFragment.removeFragmentByTag(fragmentManager, SelectionDialog.class.toString());
      final SelectionDialog itemDialog = new SelectionDialog();
      itemDialog.setStyle(STYLE_NORMAL, R.style.MtripAlertDialogStyle_translucent);
      final Bundle args = new Bundle();
      // The code stored here is read back in onItemSelected and passed on, so the listener can
      // tell which request it is answering.
      args.putInt("facebook-session", 55500);
      itemDialog.setArguments(args);
      itemDialog.show(fragmentManager, SelectionDialog.class.toString());
   }

   @Override
   public final BaseViewHolder createViewHolder(final ViewGroup viewGroup, final int viewType, final Consumer2 itemListener) {
      View itemLayout = GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.list_view_v3_item_navigation_no_icon);
      return new MultiRowHolder(11, itemLayout, itemListener);
   }

   @Override
   public boolean isSearchable() {
      return true;
   }

   @Override
   public List getItemList() {
      final ArrayList<SelectionItem> zoomItems = new ArrayList<>();
      try (Cursor cursor = ListQueries.queryPeriodTypeList(getSettings())) {
         while (cursor != null && cursor.moveToNext()) {
            // Column 0 holds the option id and column 1 its label.
            zoomItems.add(new SelectionItem(cursor.getInt(0),
                  cursor.getString(1)));
         }
      }
      catch (final Exception ex) {
         // A failed query yields the items read so far
      }
      return zoomItems;
   }

   @Override
   public final void onItemSelected(final Identifiable item) {
      final SelectionItem selectedItem = (SelectionItem) item;
      // If neither the parent fragment nor the activity is a listener, the selection is dropped
      // and the dialog still closes.
      if (getParentFragment() instanceof IndexedSelectionListener)
         ((IndexedSelectionListener) getParentFragment()).onItemSelected(
               GuideUtilsKt.getIntArgument(getArguments(), "facebook-session"),
               selectedItem.optionId);
      else if (getActivity() instanceof IndexedSelectionListener)
         ((IndexedSelectionListener) getActivity()).onItemSelected(
               GuideUtilsKt.getIntArgument(getArguments(), "facebook-session"),
               selectedItem.optionId);
      dismiss();
   }
}
