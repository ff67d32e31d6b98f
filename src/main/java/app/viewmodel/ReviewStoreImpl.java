/*
 * Adds nothing to ActiveObserver and is the live data type that ReviewStore creates.
 */
package app.viewmodel;

import app.loader.ActiveObserver;

public final class ReviewStoreImpl extends ActiveObserver {
}
