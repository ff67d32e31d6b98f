package app.dispatch2;

import android.view.MenuItem;

/** An item of a popup's menu that the pointer entered. */
public interface MenuItemData extends MenuItem {
}
