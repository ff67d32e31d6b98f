/*
 * Pager adapter with a single page whose fragment depends on the login flag and position. It hands
 * the session id to SearchFragment2 under "msg" or to SearchPoiFragment under "facebook-session".
 */
package social;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.searchpoi.SearchPoiFragment;
import search.SearchFragment2;

import y6.c_2;

public final class SocialPagerAdapter extends c_2 {

    public final int itemCount;
    public final boolean facebookLogin;
    public final String sessionId;

    public SocialPagerAdapter(String fbSessionId, boolean isFacebookLogin, FragmentManager fa, Lifecycle lifecycle) {
        super(fa, lifecycle);
        sessionId = fbSessionId;
        // The page count is fixed at 1 whatever arguments are passed.
        itemCount = 1;
        facebookLogin = isFacebookLogin;
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final Fragment m(int position) {
        String msg = sessionId;
        boolean isFb = facebookLogin;

        // Either position 1 or the Facebook flag selects SearchFragment2; each fragment reads the
        // same session id under a different argument key.
        if (position == 1 || isFb) {
            var fragment = new SearchFragment2();
            Bundle arguments = new Bundle();
            arguments.putString("msg", msg);
            fragment.setArguments(arguments);
            return fragment;
        } else {
            var fragment = new SearchPoiFragment();
            Bundle arguments = new Bundle();
            arguments.putString("facebook-session", msg);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

}
