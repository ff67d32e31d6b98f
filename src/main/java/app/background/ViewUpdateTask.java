package app.background;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONObject;

import app.delegate.PoiHelper;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.transport.PrivateFlightFragment;
import app.ui.BaseTask;

/**
 * Kind 3: the tag names of a private flight are read off the main thread from the trip database,
 * then laid out in the flight view's tag row (as TagsBinding does for the other flights).
 */
public class ViewUpdateTask extends BaseTask {

    public final PrivateFlightFragment fragment;
    public final JSONObject info;
    public final View view;
    public final int kind;

    public ViewUpdateTask(PrivateFlightFragment a0, JSONObject a1, View a2, int a3) {
        this.fragment = a0;
        this.info = a1;
        this.view = a2;
        this.kind = a3;
    }

    @Override
    public Object doInBackground() {
        return com.bumptech.glide.e_2.joinTagNames(info.optJSONArray("tags"), this, TripDatabase.getInstance(view.getContext()));
    }

    @Override
    public void onPostExecute(Object result) {
        if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            PoiHelper.bindTransportTags((FlexboxLayout) view.findViewById(R.id.tagFL), (String) result, false);
        }
    }
}
