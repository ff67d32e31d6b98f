/*
 * ActiveObserver with no members of its own, created by MapStateHolder as its live data.
 */
package map.state;

import app.loader.ActiveObserver;

public final class SharedMapModel extends ActiveObserver {
}
