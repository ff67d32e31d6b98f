/*
 * A browser list of check-in places for one subject, built on BaseBrowserFragment with the browse
 * mode fixed to GUIDE. Its cursor comes from Poi.querySubjectPois, using the current search text
 * and the optional location. The header and footer get GuideClickListener kinds 0 and 1 to open
 * the check-in map or go back, and picking a result opens the edit note dialog. As an
 * EntryTimeCallback it launches another activity when a result comes back.
 */
package app.guide6;

import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import app.browse.list.BaseBrowserFragment;

import app.browser.adapter.GuideBrowserAdapter;

import browse.BrowseSource;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.checkin.GuideBrowserCheckInListActivity;
import com.velbevik.view.journal.GuideRalmeNiaActivity;

import geo.GeoPoint;

import journal.ui.EditNoteDialog;

import app.journal2.EntryTimeCallback;

import app.poi3.Poi;
import app.poi3.SubjectItem2;

import app.locale.UserPrefs;

import app.subject.picker.NortaRiaDialog;

import app.util2.FontCache;

public class GuideCheckInListFragment extends BaseBrowserFragment implements EntryTimeCallback {
    @Override // app.browse.list.BaseBrowserFragment
    public final GuideBrowserAdapter createAdapter() {
        // The fragment passes itself as the last argument, next to the subject, filter, location
        // and guide mode fields.
        return new GuideBrowserAdapter(this.subjectId, this.filter, this.location, this.guideMode, false, this.guideMode, 1, getHelper(), this);
    }

    @Override // app.browse.list.BaseBrowserFragment
    public final void readArguments() {
        super.readArguments();
        SubjectItem2 subjectFilter = this.filter;
        if (subjectFilter != null) {
            // The sort button is hidden on the filter only when arguments produced one.
            subjectFilter.showSortBtn = false;
        }
    }

    @Override // app.browse.list.BaseBrowserFragment
    public final void initMode() {
        super.initMode();
        // Set after the base init, so GUIDE replaces any mode it chose.
        this.mode = BrowseSource.GUIDE;
    }

    @Override // app.browse.list.BaseBrowserFragment
    public final void setupHeader(View view) {
        view.setVisibility(0);
        view.setOnClickListener(new GuideClickListener(this, 0));
    }

    @Override // app.browse.list.BaseBrowserFragment
    public final void setupFooter(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The same style is used both as text appearance and as the source of the font, so the
            // Done label matches CalloutTopBar.
            textView.setTextAppearance(R.style.CalloutTopBar);
            textView.setTypeface(FontCache.fontFromAttr(R.style.CalloutTopBar, textView.getContext().getApplicationContext()));
            textView.setText(getString(R.string.Done));
        }
        view.setVisibility(0);
        view.setOnClickListener(new GuideClickListener(this, 1));
    }

    @Override // app.browse.list.BaseBrowserFragment
    public final void openPoiResults(int i, String str, String str2, int i2, int i3, int i4, boolean z) {
        // Only the first argument, the id, is used; the other six are ignored.
        EditNoteDialog.showEditNote(i, null, getChildFragmentManager());
    }

    @Override // app.browse.list.BaseBrowserFragment
    public final boolean isGuideMode() {
        return false;
    }

    @Override // app.browse.list.BaseBrowserFragment
    public final boolean isReady() {
        // Saving state, clearing the stored selection and stopping scroll saves happen every time,
        // before the search check.
        saveState(false);
        UserPrefs.getInstance(getContext()).clearKey(getSelectionKey());
        this.suppressScrollSave = true;
        // Returns true only when a search was open and has just been reset.
        if (!this.searchOpen) {
            return false;
        }
        resetSearch(true);
        return true;
    }

    @Override // app.journal2.EntryTimeCallback
    public final void onResult(String str, boolean z) {
        // Both result arguments are ignored; any result launches the activity.
        GuideRalmeNiaActivity.launch(getActivity());
    }

    @Override // app.browse.list.BaseBrowserFragment
    public final void onAddPoi() {
        NortaRiaDialog.showPicker(this.subjectId, getActivity(), getChildFragmentManager());
    }

    @Override // app.browse.list.BaseBrowserFragment
    public final String getClassName() {
        return GuideBrowserCheckInListActivity.class.getName();
    }

    @Override // app.browse.list.BaseBrowserFragment
    public final Cursor createCursor() {
        int i = this.subjectId;
        String str = this.searchText;
        Location location = this.location;
        // Without a location the query gets a null point.
        return Poi.querySubjectPois(i, str, location != null ? new GeoPoint(location) : null, getDateHelper());
    }
}
