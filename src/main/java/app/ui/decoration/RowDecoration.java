package app.ui.decoration;

/**
 * A row holder that brings its own decoration: list dividers skip it, as they skip every
 * {@link DecoratedItem}.
 */
public interface RowDecoration extends DecoratedItem {
}
