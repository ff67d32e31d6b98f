/*
 * Store type that FilterViewModel creates as its live data; it declares no members of its own.
 */
package app.filter3;

import app.loader.ActiveObserver;

public final class FilterStore extends ActiveObserver {
}
