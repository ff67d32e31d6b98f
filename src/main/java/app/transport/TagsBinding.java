/*
 * Loads the text for a transport item's tags in the background, then fills the tag layout and
 * adjusts the additional-info block. doInBackground reads the "tags" array from details and
 * returns a single string. onPostExecute, if the owner fragment is still available, binds that
 * string into the flexbox. It then uses showInfo, showNotes and the two info objects to decide
 * whether to zero a margin or hide part of the layout.
 */
package app.transport;

import android.view.View;
import android.view.ViewGroup;

import app.delegate.PoiHelper;
import app.fragments.FragmentChecks;
import app.thread.SessionListener;
import app.ui.BaseTask;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TagsBinding extends BaseTask {

    public final FlightInfoFragment owner;
    public final JSONObject details;
    public final View view;
    public final boolean showInfo;
    public final boolean showNotes;
    public final JSONObject primaryInfo;
    public final JSONObject secondaryInfo;

    public TagsBinding(FlightInfoFragment owner, JSONObject details, View view, boolean showInfo, boolean showNotes, JSONObject primaryInfo, JSONObject secondaryInfo) {
        this.owner = owner;
        this.details = details;
        this.view = view;
        this.showInfo = showInfo;
        this.showNotes = showNotes;
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
    }

    @Override
    public final Object doInBackground() {
        // optJSONArray yields null when "tags" is missing or is not an array, and that null is
        // passed on as is.
        JSONArray tagsArray = details.optJSONArray("tags");
        return com.bumptech.glide.e_2.joinTagNames(tagsArray, new SessionListener(this, 5), owner.getSettings());
    }

    @Override
    public final void onPostExecute(Object result) {
        final String tagsNames = (String) result;
        // The view updates are skipped once the owner fragment is unavailable, since the result
        // can arrive after the fragment is gone.
        if (!FragmentChecks.isFragmentUnavailable(owner)) {
            final View view = this.view;
            FlexboxLayout tagFl = view.findViewById(R.id.tagFL);
            PoiHelper.bindTransportTags(tagFl, tagsNames, false);
            // There are three outcomes. With info or notes shown and both info objects null, the
            // block's top margin is set to 0. With neither shown but non-blank tag text, only
            // additionalInfoLL is hidden. With neither shown and blank tags, the whole
            // additionalInfoBCV is hidden.
            if (showInfo || showNotes) {
                if (primaryInfo == null && secondaryInfo == null) {
                    View additionalLl = view.findViewById(R.id.additionalInfoLL);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) additionalLl.getLayoutParams();
                    params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
                    additionalLl.setLayoutParams(params);
                    additionalLl.requestLayout();
                }
            } else if (!AppUtils.isBlank(tagsNames)) {
                View additionalLl = view.findViewById(R.id.additionalInfoLL);
                additionalLl.setVisibility(View.GONE);
            } else {
                View additionalBcv = view.findViewById(R.id.additionalInfoBCV);
                additionalBcv.setVisibility(View.GONE);
            }
        }
    }
}
