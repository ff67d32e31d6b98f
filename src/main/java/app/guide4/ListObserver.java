/*
 * Routes LiveData values for GuideBrowserFragment by mode. Mode 0 takes the subject list, rebuilds
 * the label row, hands the list to the pager adapter and starts the location helper; any other
 * mode takes a ContentHolder and stores its info and source as the current POI and subject.
 */
package app.guide4;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import guide.model.ContentHolder;
import app.guide.utils.GuideUtilsKt;
import app.navigation.ActivityNavigator;
import app.poi.sync.DispatchRunnable;
import app.util2.AppUtils;

import java.util.ArrayList;

public final class ListObserver implements Observer {
	public final GuideBrowserFragment fragment;
	public final int mode;

	public ListObserver(final GuideBrowserFragment fragment, final int mode) {
		super();
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(final Object value) {
		switch (this.mode) {
			case 0: {
				final ArrayList subjectList = (ArrayList) value;
				if (!GuideUtilsKt.isFragmentUnavailable(this.fragment) && subjectList != null) {
					fragment.updateToggleLayout();
					// Failures while building labels are swallowed, so the pager still receives
					// the list below.
					try {
						if (fragment.subjectsContainer != null && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
							fragment.subjectsContainer.removeAllViews();
							// Each label wraps its content (-2 is WRAP_CONTENT) and gets a 10 dp
							// margin on every side.
							final int margins = (int) AppUtils.dpToPx(10, fragment.getResources().getDisplayMetrics());
							final ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
							params.setMargins(margins, margins, margins, margins);

							// Availability is rechecked on every pass, so building stops if the
							// fragment detaches mid-loop.
							for (int currentSubjectIndex = 0; currentSubjectIndex < subjectList.size() && !GuideUtilsKt.isFragmentUnavailable(fragment); ++currentSubjectIndex) {
								fragment.subjectsContainer.addView(fragment.createSubjectView(currentSubjectIndex, subjectList), params);
							}
						}
					} catch (final Throwable ignored) {
						// do nothing
					}
					this.fragment.pagerAdapter.submitList(subjectList, new DispatchRunnable(this, 6));

					if (!GuideUtilsKt.isFragmentUnavailable(this.fragment)) {
						ActivityNavigator.start(this.fragment.locationHelper, this.fragment);
					}
				}
				break;
			}
			default: {
				final ContentHolder holder = (ContentHolder) value;
				if (!GuideUtilsKt.isFragmentUnavailable(fragment) && holder != null) {
					// Values arriving while toggleGroup is null are dropped, not stored.
					if (fragment.toggleGroup != null) {
						fragment.currentPoi = holder.info;
						fragment.currentSubject = holder.source;
						fragment.updateToggleLayout();
					}
				}
				break;
			}
		}
	}

}
