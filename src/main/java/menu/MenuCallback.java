package menu;

/**
 * Told when a sub-menu opens and when a menu closes.
 */
public interface MenuCallback {

    boolean onOpenSubMenu(MenuModel menu);

    void onCloseMenu(MenuModel menu, boolean closingAll);
}
