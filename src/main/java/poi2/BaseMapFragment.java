/*
 * Builds three string keys, for the title, the subtitle and a message, each from the screen's
 * activity class name and the current AppConfig locale. It fixes view inflation to layoutId().
 * After the view exists it runs initViews() and then loadData(), both supplied by subclasses.
 */
package poi2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.config.defaults.AppConfig;

import com.velbevik.view.TitledItem;

public abstract class BaseMapFragment<T extends PoiFragment> extends mapview.StoreBannerFragment implements TitledItem {

    @Override
    public String getTitleKey() {
        String screenName = getActivityClass().getName();
        AppConfig.getInstance(getContext());
        String locale = AppConfig.locale;
        // getName() gives the fully qualified class name. For an activity class a.B with locale
        // "en", this returns "KY_CURRENT_SUBJECT_a.B_en". The two other key methods follow the
        // same pattern with their own prefixes.
        return "KY_CURRENT_SUBJECT_" + screenName + "_" + locale;
    }

    @Override
    public String getSubtitle() {
        String screenName = getActivityClass().getName();
        AppConfig.getInstance(getContext());
        String locale = AppConfig.locale;
        return "id_poi_key_of_br_" + screenName + "_" + locale;
    }

    public String messageKey() {
        String screenName = getActivityClass().getName();
        AppConfig.getInstance(getContext());
        String locale = AppConfig.locale;
        return "mess_" + screenName + "_" + locale;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container adds the view itself. The method is final, so
        // subclasses pick the layout only through layoutId().
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before loadData, so loaded data finds its views already set up.
        initViews();
        loadData();
    }

    /** The activity whose class name keys this screen's preferences. */
    public abstract Class getActivityClass();

    public abstract int layoutId();

    public abstract void loadData();

    public abstract void initViews();
}
