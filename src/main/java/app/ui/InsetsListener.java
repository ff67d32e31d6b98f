package app.ui;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Told of the window insets that reach a view, and returns what is left of them.
 */
public interface InsetsListener extends OnApplyWindowInsetsListener {
}
