package app.ui;

import app.dispatch2.KindDispatchListener;
import app.dispatch2.LoggerWrapper;
import app.dispatch2.MenuItemData;
import app.dispatch2.ShownMenu;

/**
 * A delayed step that KindDispatchListener posts by kind. Kind 3 is the cascading popup's hover
 * step: the menu shown after the hovered one is closed, and an enabled item with a submenu opens it.
 */
public class KindRunnable implements Runnable {
    public final KindDispatchListener listener;
    public final ShownMenu next;
    public final MenuItemData item;
    public final LoggerWrapper menu;
    public final int kind;

    public KindRunnable(KindDispatchListener listener, ShownMenu next, MenuItemData item, LoggerWrapper menu, int kind) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.next != null) {
            this.next.menu.close(false);
        }
        if (this.item.isEnabled() && this.item.hasSubMenu()) {
            this.menu.performItemAction(this.item, 0);
        }
    }
}
