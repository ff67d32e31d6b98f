package app.state5;

import app.guide.deeplink.DeepLinkSource;

public final class ViewState {

    public final DeepLinkSource source;
    /**
     * enabled starts false and index starts 0 until set. source is fixed at construction.
     */
    public boolean enabled;

    public int index;

    public ViewState(DeepLinkSource source) {
        this.source = source;
    }
}
