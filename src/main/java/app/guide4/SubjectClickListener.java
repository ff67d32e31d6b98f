/*
 * On a label click, highlights that subject and then jumps the pager straight to the label's index
 * without smooth scrolling.
 */
package app.guide4;

import android.view.View;

public final class SubjectClickListener implements View.OnClickListener {
	public final GuideBrowserFragment fragment;
	public final int subjectId;
	public final int index;

	public SubjectClickListener(final GuideBrowserFragment fragment, final int subjectId, final int index) {
		this.fragment = fragment;
		this.subjectId = subjectId;
		this.index = index;
	}

	@Override
	public final void onClick(final View v) {
		GuideBrowserFragment.selectSubject(fragment, subjectId);
		fragment.viewPager.setCurrentItem(index, false);
	}

}
