/*
 * Turns each SubjectItem in the submitted list into a PlaceListFragment page, passing on the
 * subject's id, symbol and category count together with the gate, IATA code, terminal and arrival
 * flag read from the host fragment's arguments.
 */
package app.guide4;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.guide.utils.GuideUtilsKt;
import app.places.PlaceListFragment;
import app.poi3.SubjectItem;
import app.util2.AppUtils;

import ui.list.FragmentListAdapter;

public final class GuidePagerAdapter extends FragmentListAdapter {
	public final String gate;
	public final String iata;
	public final boolean arrival;
	public final String terminal;

	/**
	 * The arguments are read once here into final fields, so every page gets the same values; gate
	 * and iata go through AppUtils.nonNullOr with an empty default.
	 */
	public GuidePagerAdapter(final Bundle args, final FragmentManager fragmentManager, final Lifecycle lifecycle) {
		super(fragmentManager, lifecycle);

		gate = AppUtils.nonNullOr(GuideUtilsKt.getStringOrDefault("gate", "", args), "");
		iata = AppUtils.nonNullOr(GuideUtilsKt.getStringOrDefault("iata", "", args), "");
		arrival = GuideUtilsKt.getBooleanArgument(args, "is_arrival");
		terminal = GuideUtilsKt.getStringOrDefault("terminal", "", args);
	}

	@Override
	public final Fragment createFragment(final int position) {
		// position indexes the list last given to submitList, the same list ListObserver turns
		// into labels, so page i matches label i.
		final SubjectItem info = (SubjectItem) getItem(position);
		final int subjectId = info.subjectId;
		final String symbol = info.symbol;
		final int categoryCount = info.categoryCount;
		final Fragment fragment = new PlaceListFragment();
		final Bundle bundle = new Bundle();
		bundle.putInt("KY_CURRENT_SUBJECT", subjectId);
		bundle.putString("SUBJECT_SYMBOL", symbol);
		bundle.putInt("ZCATEGORY_COUNT", categoryCount);
		bundle.putString("gate", gate);
		bundle.putString("iata", iata);
		bundle.putString("terminal", terminal);
		bundle.putBoolean("is_arrival", arrival);
		fragment.setArguments(bundle);
		return fragment;
	}
}
