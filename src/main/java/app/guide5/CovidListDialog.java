/*
 * Shows a recycler dialog of rows built from a JSON array string passed in the arguments under
 * "KY_DATA". loadItems splits the array text into values by hand, then wraps each value with its
 * index in an InfoItem. createAdapter supplies the MultiTypeAdapter for those rows, and
 * onViewCreated wires the back button after the base dialog's own setup.
 */
package app.guide5;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeAdapter;
import app.guide.utils.GuideUtilsKt;
import app.task2.ActionClickListener;
import ui.list.BaseListAdapter;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseRecyclerDialog;

import java.util.ArrayList;

import org.json.c_2;
import org.json.i;

public class CovidListDialog extends BaseRecyclerDialog<InfoItem, MultiTypeAdapter, RecyclerView> {
	@Override
	public final int getLayoutRes() {
		return R.layout.amenity_covid_list_dialog;
	}

	@Override
	public final int getColumnCount() {
		return 34;
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.backBtn).setOnClickListener(new ActionClickListener(this, 20));
	}
	
	@Override
	public final BaseListAdapter createAdapter() {
		return new MultiTypeAdapter(null, 7);
	}

	@Override
	public final ArrayList<InfoItem> loadItems() {
		final Bundle args = getArguments();
		final String json = GuideUtilsKt.getStringOrDefault("KY_DATA", "", args);
		final ArrayList<InfoItem> items = new ArrayList<>();
		// A blank or absent argument skips parsing, so the dialog gets an empty list.
		if (!AppUtils.isBlank(json)) {
			try {
				// reads the JSON array value by value
				final i tokener = new i(json, new org.json.d_2());
				final ArrayList<Object> values = new ArrayList<>();
				if (tokener.c() != '[') {
					throw tokener.f("A JSONArray text must start with '['");
				}
				final char first = tokener.c();
				// A '\0' right after '[' is an error, while ']' there means an empty array that
				// adds no items.
				if (first == '\0') {
					throw tokener.f("Expected a ',' or ']'");
				}
				if (first != ']') {
					tokener.a();
					while (true) {
						// A slot that opens with ',' stores c_2.NULL, so in [{…},,{…}] the middle
						// slot still takes index 1 and the third element keeps index 2.
						if (tokener.c() == ',') {
							tokener.a();
							values.add(c_2.NULL);
						} else {
							tokener.a();
							values.add(tokener.e());
						}
						final char separator = tokener.c();
						if (separator == '\0') {
							throw tokener.f("Expected a ',' or ']'");
						}
						if (separator != ',') {
							if (separator != ']') {
								throw tokener.f("Expected a ',' or ']'");
							}
							break;
						}
						final char next = tokener.c();
						if (next == '\0') {
							throw tokener.f("Expected a ',' or ']'");
						}
						// A ']' right after a ',' also ends the loop, so a trailing comma as in
						// [{…},] adds no extra slot.
						if (next == ']') {
							break;
						}
						tokener.a();
					}
				}
				// Any exception during parsing is thrown before any item is added and ends in the
				// empty catch, so malformed text yields an empty list.
				if (values.size() != 0) {
					for (int index = 0; index < values.size(); index++) {
						final Object value = index >= 0 && index < values.size() ? values.get(index) : null;
						// Values that are not c_2 are passed as null, which InfoItem replaces with
						// an empty object; the array index becomes the row's position.
						items.add(new InfoItem(index, value instanceof c_2 ? (c_2) value : null));
					}
				}
			} catch (final Exception e) { }
		}
		return items;
	}
}
