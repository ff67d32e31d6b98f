package app.menu;

import android.view.MenuItem;

import menu.MenuModel;

/**
 * Told when an item of a menu is chosen and when the menu changes its mode.
 */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem);

    void propagateMenu(MenuModel menu);
}
