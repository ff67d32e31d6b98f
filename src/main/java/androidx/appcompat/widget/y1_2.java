package androidx.appcompat.widget;

import android.view.MenuItem;

import app.dispatch2.LoggerWrapper;
import app.dispatch2.MenuItemData;

/**
 * The listener of a popup menu's items: onItemSelected is told of a chosen item, n and a of the
 * pointer entering and leaving an item.
 */
public interface y1_2 {
    boolean onItemSelected(LoggerWrapper menu, MenuItem item);

    void n(LoggerWrapper menu, MenuItem item);

    void a(LoggerWrapper menu, MenuItemData item);
}
