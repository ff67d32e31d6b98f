package app.task;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import poi2.PoiFragment;

/** Shows the guide's about page, loaded by ActionTask kind 0, in the web view it is handed. */
public class GuideInfoFragment extends Fragment {
    public String html;

    /** Loads html into the view when it is a web view; the map page is the screen it shows on. */
    public void showContent(PoiFragment page, View view) {
        if (view instanceof WebView && html != null) {
            ((WebView) view).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
