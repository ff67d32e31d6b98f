/*
 * Forwards a click to its navigator: kind 0 calls previous and any other kind calls next.
 * NavigatorBase creates one of each and attaches them in bindViews.
 */
package app.guide.nav;

import android.view.View;

public final class NavClickListener implements View.OnClickListener {

    public final int kind;
    public final NavigatorBase navigator;

    public NavClickListener(NavigatorBase navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                navigator.previous();
                break;
            }
            default: {
                navigator.next();
                break;
            }
        }
    }
}
