/*
 * An ActiveLoader subclass with no members of its own, used as the repository of
 * GuideSelectionViewModelFactory.
 */
package app.guides.selection;

import app.loader.ActiveLoader;

public final class GuideSelectionViewModel extends ActiveLoader {
}
