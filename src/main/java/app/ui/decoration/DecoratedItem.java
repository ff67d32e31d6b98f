package app.ui.decoration;

/**
 * A row holder that draws its own separation, so list dividers skip it.
 */
public interface DecoratedItem {
}
