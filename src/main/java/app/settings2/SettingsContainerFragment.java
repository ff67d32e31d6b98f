/*
 * Hosts the settings screen's layout and relays dialog button callbacks to its activity.
 * onCreateView inflates the layout, checks that four required child views exist, and keeps the
 * root and title view in an ActionDispatcher binding. onViewCreated subscribes against the host
 * activity, and onDestroy disposes that subscription and drops the binding. The dialog callbacks
 * cast getActivity to BaseActivity, so the fragment must be hosted by one.
 */
package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.police.TextViewStyleBase;

import app.events.ActionDispatcher;
import app.dialogs3.ActionDialogFragment;
import app.dispatch.LifecycleHelper;
import app.ui3.ObserverDispatcher;

/**
 * Container fragment for settings activity
 *
 */
public class SettingsContainerFragment extends ActionDialogFragment {
    public ActionDispatcher binding;
    public LifecycleHelper subscription;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_container_settings_activity,
                container, false);
        // missingId is set to each id before its lookup, so the exception names the view that
        // failed; for example, if only the title view is absent, the message reports
        // titleDescriptionTV.
        int missingId = R.id.backBtnFragment;
        FragmentContainerView backButtonContainer = (FragmentContainerView)
                d_2.findChildViewById(view, R.id.backBtnFragment);
        if (backButtonContainer != null) {
            missingId = R.id.generalSettingsFragment;
            FragmentContainerView settingsContainer = (FragmentContainerView)
                    d_2.findChildViewById(view, missingId);
            if (settingsContainer != null) {
                missingId = R.id.titleDescriptionTV;
                TextViewStyleBase titleView = (TextViewStyleBase)
                        d_2.findChildViewById(view, missingId);
                if (titleView != null) {
                    missingId = R.id.topBannerLL;
                    FrameLayout topBanner = (FrameLayout)
                            d_2.findChildViewById(view, missingId);
                    if (topBanner != null) {
                        // The top-level view is cast to LinearLayout, so the layout must use one
                        // there; the two containers and the banner are only checked for presence,
                        // not stored.
                        LinearLayout root = (LinearLayout) view;
                        this.binding = (new ActionDispatcher(root, titleView, 9));
                        return root;
                    }
                }
            }
        }

        // Reached only when one of the lookups returned null, and that id's resource name goes
        // into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LifecycleHelper.dispose(subscription);
        subscription = null;
        // Clearing the binding stops the destroyed fragment from holding the inflated views.
        binding = null;
    }

    /**
     * Each dialog callback passes its arguments unchanged to the host activity, and the cast fails
     * if that activity is not a BaseActivity.
     */
    @Override
    public final void onDialogDismiss(int requestCode) {
        ((BaseActivity) getActivity()).onDialogDismiss(requestCode);
    }

    @Override
    public final void onNegativeBtnClick(int requestCode, String tag, Object data) {
        ((BaseActivity) getActivity()).onNegativeBtnClick(requestCode, tag, data);
    }

    @Override
    public final void onPositiveBtnClick(int requestCode, String tag, Object data) {
        ((BaseActivity) getActivity()).onPositiveBtnClick(requestCode, tag, data);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription from any earlier view is disposed before a new one is made, so
        // recreating the view never leaves two active.
        LifecycleHelper.dispose(subscription);
        subscription = (LifecycleHelper.subscribe(new ObserverDispatcher(this, 21), getActivity()));
    }
}
