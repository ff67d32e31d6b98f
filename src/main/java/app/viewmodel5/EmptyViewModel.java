/*
 * ActiveObserver subclass that adds no members and behaves exactly like its base.
 */
package app.viewmodel5;

import app.loader.ActiveObserver;

public final class EmptyViewModel extends ActiveObserver {
}
