/*
 * Reacts to data changes on behalf of a BranchLoginFragment, with kind choosing which stream the
 * instance serves. Both branches return without action once the fragment is unavailable. Otherwise
 * they steer the fragment's submit button, hide the branch login block or hand work off to other
 * tasks.
 */
package app.guide.loader;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.globus.cosmos.guides.R;

import org.json.JSONObject;

import app.api.ApiResponse;
import app.concurrent.AppExecutors;
import deeplink.DeepLinkUtils;
import app.filter2.FilterViewModelFactory;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.dispatch.DispatchHolder;
import app.task.ActionTask;
import app.util2.UserPreferences;

public final class LoginObserver implements Observer {

    public final int kind;
    public final BranchLoginFragment fragment;

    public LoginObserver(BranchLoginFragment branchLoginFragment, int i) {
        this.kind = i;
        this.fragment = branchLoginFragment;
    }

    // Kind 0 observes login responses, any other kind observes branch link data
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ApiResponse apiResponse = (ApiResponse) obj;
                BranchLoginFragment branchLoginFragment = this.fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(branchLoginFragment)) {
                    // A null response, or one that is neither a success nor code 220, ends the
                    // spinner and hides the branch block; any other response goes to the filter
                    // handling with an empty string.
                    if (apiResponse == null || !(ApiResponse.isSuccess(apiResponse) || ApiResponse.hasCode(220, apiResponse))) {
                        branchLoginFragment.submitButton.endLoading();
                        branchLoginFragment.hideBranchLogin();
                        return;
                    } else {
                        FilterViewModelFactory.applyFilter(apiResponse, "", branchLoginFragment.getActivity());
                        return;
                    }
                }
                return;
            default:
                JSONObject jSONObject = (JSONObject) obj;
                BranchLoginFragment branchLoginFragment2 = this.fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(branchLoginFragment2)) {
                    boolean isLoggedIn = UserPreferences.isLoggedIn(branchLoginFragment2.getContext());
                    if (DeepLinkUtils.isValidUserSession(jSONObject)) {
                        // A logged-in user whose link names a different positive user_id goes
                        // through DispatchHolder once ready, instead of submitting. For example,
                        // link user_id 42 with stored share id 7 takes this path; an absent key
                        // gives optInt 0 and falls through.
                        if (isLoggedIn && jSONObject.optInt("user_id") > 0 && jSONObject.optInt("user_id") != UserPreferences.getShareId(branchLoginFragment2.getContext())) {
                            UserPrefs.runWhenReady(new DispatchHolder(branchLoginFragment2, jSONObject, false, 20), branchLoginFragment2.getActivity());
                            return;
                        }
                        // The link JSON is attached to the button as a tag, and the button's task
                        // is triggered right after.
                        branchLoginFragment2.submitButton.setTag(R.string.has_branch_data_key, jSONObject);
                        branchLoginFragment2.submitButton.triggerTask(false);
                        return;
                    }
                    // An invalid session for a logged-out user only clears any earlier link data
                    // tag, and the form stays as it is.
                    if (!isLoggedIn) {
                        branchLoginFragment2.submitButton.setTag(R.string.has_branch_data_key, null);
                        return;
                    }
                    // For a logged-in user without a valid link session, the spinner ends, the
                    // branch block hides and an ActionTask runs on the disk executor.
                    branchLoginFragment2.submitButton.endLoading();
                    branchLoginFragment2.hideBranchLogin();
                    FragmentActivity activity2 = branchLoginFragment2.getActivity();
                    Context context = branchLoginFragment2.getContext();
                    AppExecutors.runDisk(new ActionTask(context, activity2, null, false, 8));
                    return;
                }
                return;
        }
    }
}
