package app.referral;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

/**
 * Hands the result of a referral session start on to the listener it wraps.
 */
public final class ReferralInitListener implements Branch.BranchReferralInitListener {

    public final Branch.BranchReferralInitListener listener;
    public final int kind;

    public ReferralInitListener(Branch.BranchReferralInitListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        listener.onInitFinished(referringParams, error);
    }
}
