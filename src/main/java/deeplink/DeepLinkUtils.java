/*
 * Static checks for deep-link handling. One tells whether the launching intent's data URL matches
 * the configured Branch host or scheme, and the other tells whether referral parameters carry
 * enough to identify a signed-in user.
 */
package deeplink;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import org.json.JSONObject;

public abstract class DeepLinkUtils {

    public static boolean hasBranchLink(FragmentActivity activity) {
        final Intent intent = activity.getIntent();
        if (intent == null) {
            return false;
        }

        final String url = intent.getDataString();
        if (url == null) {
            return false;
        }

        // Both are prefix tests: an https URL on the configured host, or the custom scheme's open
        // link that starts with the referrer parameter.
        return url.startsWith("https://" + activity.getString(R.string.branch_host))
            || url.startsWith(activity.getString(R.string.branch_io_scheme) + "://open?_branch_referrer");
    }

    public static boolean isValidUserSession(JSONObject sessionParams) {

        if (sessionParams == null) { return false; }

        if (!sessionParams.has("user_id")) {
            return false;
        }

        // Once user_id is present, a user_token alone is enough. Without a token, only the email
        // mode with a user_email passes; azure, cognito, auth0, okta, missing or unknown modes all
        // return false.
        if (sessionParams.has("user_token")) {
            return true;
        }

        String loginMode = sessionParams.optString("login_mode");
        if ("azure".equalsIgnoreCase(loginMode)){
            return false;
        } else if ("email".equalsIgnoreCase(loginMode)) {
            return sessionParams.has("user_email");
        } else if ("cognito".equalsIgnoreCase(loginMode)) {
            return false;
        } else if ("auth0".equalsIgnoreCase(loginMode)) {
            return false;
        } else if ("okta".equalsIgnoreCase(loginMode)) {
            return false;
        }

        return false;
    }
}
