/*
 * Routes a tap to FrontBackFragment.openFullScreen: action 0 opens the front side, and any other
 * value opens the back.
 */
package talbevo;

import android.view.View;

public final class ClickRouter implements View.OnClickListener {
    public final int action;
    public final FrontBackFragment owner;

    public ClickRouter(FrontBackFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                owner.openFullScreen(true);
                return;
            default:
                owner.openFullScreen(false);
        }
    }
}
