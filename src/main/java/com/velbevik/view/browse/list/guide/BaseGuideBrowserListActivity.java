/*
 * Shared shell for every browse list screen. On creation it records a usage event, inflates one
 * container layout and adds the fragment that the subclass builds. It keeps that fragment as a
 * ReadyCheck, so subclasses can ask it to handle back. It clears the reference on destroy.
 */
package com.velbevik.view.browse.list.guide;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.location2.ReadyCheck;

import app.util2.UsageTracker;

public abstract class BaseGuideBrowserListActivity extends BaseActivity {

    /**
     * Holds the fragment added in onCreateValidate, seen through its ReadyCheck side. It is null
     * before creation and after onDestroy, which is why the subclasses' back handlers null-check
     * it.
     */
    public ReadyCheck currentFragment;

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        String trackingName = getTrackingName();
        // Tracking runs before the layout is set. The name comes from the overridable
        // getTrackingName, so the favorite and guide list screens report "Browser".
        UsageTracker.trackActivity(getApplicationContext(), trackingName);
        setContentView(R.layout.guide_browser_list_activity);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment currentFragment = createFragment();
        // The fragment's tag is its class's toString form, "class " followed by the full class
        // name.
        transaction.add(R.id.fragment_browser_container,
                currentFragment,
                currentFragment.getClass().toString());
        transaction.commit();
        // Every createFragment result must implement ReadyCheck, or this cast throws
        // ClassCastException.
        this.currentFragment = (ReadyCheck) currentFragment;
    }

    public String getTrackingName() {
        return "Browser";
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropped after super.onDestroy so later back handling sees null and skips the fragment
        // check.
        currentFragment = null;
    }

    /**
     * Called once per onCreateValidate. Each call must return a new Fragment that also implements
     * ReadyCheck.
     */
    public abstract Fragment createFragment();
}
