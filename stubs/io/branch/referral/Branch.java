/*
 * Stand-in for the Branch deep-link SDK (io.branch.sdk.android), which no registry here serves.
 * Opening a session reads the link the app was opened with: its query parameters become the
 * referring parameters, with "+clicked_branch_link" telling whether there was a link.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static Branch instance;
    private JSONObject sessionParams = new JSONObject();

    /** The one instance. */
    public static synchronized Branch g(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** Logs out: the parameters of the session are forgotten. */
    public void q() {
        sessionParams = new JSONObject();
    }

    public static SessionBuilder sessionBuilder(Activity activity) {
        return new SessionBuilder(g(activity));
    }

    public static final class SessionBuilder {

        private final Branch branch;
        private BranchReferralInitListener callback;
        private Uri data;

        SessionBuilder(Branch branch) {
            this.branch = branch;
        }

        public SessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public SessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            JSONObject params = new JSONObject();
            try {
                params.put("+clicked_branch_link", data != null);
                if (data != null && data.isHierarchical()) {
                    for (String name : data.getQueryParameterNames()) {
                        params.put(name, data.getQueryParameter(name));
                    }
                }
            } catch (JSONException e) {
                if (callback != null) {
                    callback.onInitFinished(null, new BranchError(e.getMessage()));
                }
                return;
            }
            branch.sessionParams = params;
            if (callback != null) {
                callback.onInitFinished(params, null);
            }
        }
    }
}
