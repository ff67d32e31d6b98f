/*
 * Lists the stored currencies in a single-choice dialog and reports the one the user taps. show2
 * replaces any open picker with a new one whose arguments carry the trip id of the current
 * currency. getItemList reads the currency table sorted by name into Currency2 rows, marks the row
 * whose tripId matches that argument and records its index in selectedPosition. onListReady uses
 * that index to scroll once. A tap passes the currency to the parent fragment if it implements
 * CurrencyPickerListener, otherwise to the activity, then dismisses.
 */
package app.dialogs;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.BaseViewHolder;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.SelectableListFragment;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.utils.GuideUtilsKt;
import app.poi3.Currency2;
import ui.list.Consumer2;
import ui.list.Identifiable;

public class CurrencyPickerDialog extends SelectableListFragment<Void, Currency2> implements app.picker.PickerListDialog {
	/**
	 * Index of the preselected row to scroll to; 0 means no scroll, and -122 marks that the one
	 * scroll attempt has been made, so later list loads leave it alone.
	 */
	public int selectedPosition = 0;

	public static void show2(final int selectedCurrency, FragmentManager fragmentManager) {
		// Removing any dialog under the same tag first keeps repeated calls from stacking two
		// pickers.
		ActionDialogFragment.removeFragmentByTag(fragmentManager, CurrencyPickerDialog.class.toString());

		CurrencyPickerDialog dialog = new CurrencyPickerDialog();
		dialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent);

		final Bundle args = new Bundle();
		args.putInt("currencyKey1", selectedCurrency);
		dialog.setArguments(args);
		dialog.show(fragmentManager, CurrencyPickerDialog.class.toString());
	}

	@Override
	public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 clickListener) {
		final View v = GuideUtilsKt.inflateLayoutInto(parent, R.layout.recycler_view_dialog_text_check_row);
		return new CurrencyRowHolder(v, clickListener);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final List getItemList() {
		List<Currency2> currencyList = new ArrayList<>();

		BaseDao dao = getSettings();

		// A failure anywhere in the query or the loop is swallowed, leaving the rows read so far.
		try (Cursor selectCursor = dao.queryTable("zcurrency", PoiQueries.SORT_COLUMN_NAMES, null, new String[]{}, "zname")) {
			while (selectCursor != null && selectCursor.moveToNext()) {
				Currency2 currency = new Currency2();
				currency.name = d_2.getString("ZNAME", selectCursor);
				currency.longName = d_2.getString("ZLONGNAME", selectCursor);
				currency.symbol = d_2.getString("ZSYMBOL", selectCursor);
				currency.rate = d_2.getDouble("ZRATE", selectCursor);
				currency.tripId = d_2.getInt("ZIDMTRIP", selectCursor);
				currencyList.add(currency);
			}
		} catch (Throwable e) {
		}

		try {
			int selectedCurrency = GuideUtilsKt.getIntArgument(getArguments(), "currencyKey1");
			// Only a positive id marks a row. Example: argument 5 with rows of tripId 3, 5 and 7
			// marks the second row and sets selectedPosition to 1.
			if (selectedCurrency > 0) {
				for (Currency2 currencyItem : currencyList) {
					currencyItem.selected = currencyItem.tripId == selectedCurrency;
					// Once the -122 marker is set, reloads still update the checkmarks but no
					// longer move the scroll target.
					if ((selectedPosition != -122) && (currencyItem.tripId == selectedCurrency)) {
						selectedPosition = currencyList.indexOf(currencyItem);
					}
				}
			}
		} catch (Exception e) {
		}

		return currencyList;
	}

	@Override
	public final void onListReady() {
		// Both position 0 and the -122 marker fail this test, so neither triggers a scroll.
		if (selectedPosition > 0) {
			androidx.recyclerview.widget.RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

			if (manager != null && (selectedPosition < recyclerView.getLayoutManager().getItemCount())) {
				manager.scrollToPosition(selectedPosition);
			}
			// This is a one time attempt at scrolling to a position after the current selection
			selectedPosition = -122;
		}
	}

	@Override
	public final void onItemSelected(final Identifiable poi) {
		final Currency2 currency = (Currency2) poi;

		// The parent fragment takes precedence over the activity; if neither implements the
		// listener, the pick is dropped but the dialog still closes.
		if (getParentFragment() instanceof CurrencyPickerListener) {
			final CurrencyPickerListener cb = (CurrencyPickerListener) getParentFragment();
			cb.onCurrencySelected(currency);
		} else if (getActivity() instanceof CurrencyPickerListener) {
			final CurrencyPickerListener cb = (CurrencyPickerListener) getActivity();
			cb.onCurrencySelected(currency);
		}

		dismiss();
	}
}
