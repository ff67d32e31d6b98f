/*
 * Web dialog for a password change. When the page navigates to the user_changed_password app URL,
 * the stored user profile is updated from the URL's token query value and saved. It then runs the
 * activity view model task for the travelId argument and consumes the URL.
 */
package app.webdialog2;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import app.guide.utils.GuideUtilsKt;
import app.poi3.UserProfile;
import app.task2.ActionClickListener;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.util3.WebUtils;
import app.viewmodel7.AppViewModel;

import com.globus.cosmos.guides.R;

import java.util.Map;

public class PasswordChangeWebViewDialog extends TripDetailsFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.web_view_dialog;
    }

    @Override
    public View.OnClickListener getButtonListener() {
        return new ActionClickListener(this, 15);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // A null URL is treated as empty text and so never matches.
        if (AppUtils.nonNullOr(url, "").startsWith("tourapp://user_changed_password")) {
            Context context = getContext();
            UserProfile userProfile = UserPreferences.getInstance(context).loadUserData(context);
            userProfile.subscribed = false;
            Map queryMap = WebUtils.parseQuery(url);
            String token_data = (String) queryMap.get("token");
            // A URL without a token query value stores null.
            userProfile.country = (token_data != null) ? token_data : null;
            UserPreferences.getInstance(context).saveUserData(userProfile, context);
            ((AppViewModel) GuideUtilsKt.obtainActivityViewModel(AppViewModel.class, getActivity())).runTask(GuideUtilsKt.getIntArgument(getArguments(), "travelId"));
            // Returning true makes ContentWebViewClient stop handling this URL at once.
            return true;
        }
        return false;
    }
}
