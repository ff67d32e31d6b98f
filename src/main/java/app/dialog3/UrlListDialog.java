/*
 * Dialog listing ancillaries whose url is an HTTP URL. getItemList reads them from the trip
 * database through a cursor and converts them into list items with ListCollector. Selecting an
 * item opens its label through handleDeepLink and closes the dialog.
 */
package app.dialog3;

import android.database.Cursor;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import app.dialogs3.SelectableListFragment;
import app.guide.cell.GuideRowHolder;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.poi.AnalyticsTracker;
import app.poi3.AncillaryParser;
import app.util2.AppUtils;

import journal.ui.ListCollector;

import java.util.ArrayList;
import java.util.List;

import ui.list.Consumer2;
import ui.list.Identifiable;

public class UrlListDialog extends SelectableListFragment<Void, ListItem> {
  
  @Override
  public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 layoutListener) {
    // Every row uses list_view_v3_item wrapped in a GuideRowHolder of type 3.
    return new GuideRowHolder(3, 
        GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_v3_item), layoutListener);
  }
  
  @Override
  public final void onItemSelected(Identifiable item) {
    
    // The selected item's label is the value passed on as the link. dismiss follows so the dialog
    // closes after handling.
    AppUtils.handleDeepLink(((ListItem) item).label, -1, true, true, false, true, getActivity());
    
    dismiss();
  }
  
  @Override
  public final List getItemList() {
    
    final ArrayList filteredItems = new ArrayList();
    
    // Add Ancillaries with HTTP URL to the list
    final TripDatabase settings = getSettings();
    
    final ArrayList ancillaries = new ArrayList();
    
    // try-with-resources closes the cursor even when parsing throws. A null cursor skips the loop
    // and yields an empty list.
    try(Cursor cursor = AncillaryParser.queryCursor(settings)) {
      
      while (cursor != null && cursor.moveToNext()) {
        final AnalyticsTracker ancillary = AncillaryParser.parseAncillary("", cursor, settings);
        
        if (AppUtils.isHttpUrl(ancillary.url)) {
          ancillaries.add(ancillary);
        }
      }
      
    } catch(Exception e) {
      // Cursor failed, no ancillaries
    }
    
    // Conversion runs after the cursor is closed. Each kept ancillary goes through a ListCollector
    // that writes into filteredItems.
    ancillaries.forEach(new ListCollector(1, filteredItems));
    
    return filteredItems;
  }
  
}
