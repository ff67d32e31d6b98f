/*
 * Immutable holder for one guide page: its page number, encrypted and cover flags, its trip group
 * and the untyped data list.
 */
package app.guide.state;

import app.chat.NamedGroup;

import java.util.ArrayList;

public final class GuidePageState {

    public final ArrayList data;
    public final NamedGroup trip;
    public final boolean isEncrypted;
    public final boolean isCoverShowing;
    public final int page;

    public GuidePageState(int page, boolean encrypted, boolean isFront, NamedGroup trip, ArrayList data) {
        this.trip = trip;
        this.data = data;
        this.page = page;
        this.isEncrypted = encrypted;
        // The constructor's isFront argument is stored as isCoverShowing.
        this.isCoverShowing = isFront;
    }
}
