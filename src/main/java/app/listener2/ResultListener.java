/*
 * Callback with two hooks: one receives a deep-link handler, the other an int with a list of
 * results.
 */
package app.listener2;

import java.util.ArrayList;

import app.guide.deeplink.GuideDeepLinkHandler;

public interface ResultListener {
    void notifyEvent(GuideDeepLinkHandler guideDeepLinkHandler);

    void notifyResults(int i, ArrayList arrayList);
}
