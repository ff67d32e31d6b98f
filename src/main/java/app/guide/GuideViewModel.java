/*
 * An empty ActiveObserver subclass that GuideController creates as its live data.
 */
package app.guide;

import app.loader.ActiveObserver;

public final class GuideViewModel extends ActiveObserver {
}
