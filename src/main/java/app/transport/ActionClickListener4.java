/*
 * Click handler for the event detail screen that acts on one stored string. The kind code picks
 * the action: open the string as a deep link after passing it with a "tel:" prefix through a_2.n,
 * open it as a deep link unchanged, or hand it to the email helper, each time using the owning
 * fragment's activity.
 */
package app.transport;

import android.view.View;

import app.util2.AppUtils;

public final class ActionClickListener4 implements View.OnClickListener {
    public final int kind;
    public final EventDetailFragment owner;
    public final String value;

    public ActionClickListener4(EventDetailFragment fragment, String value, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 pass the same deep-link flags and differ only in the string passed. Any
        // other kind, not just 2, goes to email.
        switch (kind) {
            case 0:
                AppUtils.handleDeepLink(
                        com.google.android.gms.internal.firebase_auth_api.a_2.n("tel:", value),
                        -1,
                        true,
                        false,
                        false,
                        false,
                        owner.getActivity());
                break;
            case 1:
                AppUtils.handleDeepLink(
                        value,
                        -1,
                        true,
                        false,
                        false,
                        false,
                        owner.getActivity());
                break;
            default:
                AppUtils.sendEmail(owner.getActivity(), value);
                break;
        }
    }
}
