package androidx.appcompat.widget;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuHostHelper;

/**
 * AppCompat's ActionMenuPresenter under its short name: c is its menu and q0 sets the id of the
 * sub-menu it opened, which the presenter keeps to its subclasses. B0 and J0 read a toolbar's menu
 * host and menu callback, which the toolbar keeps to its package.
 */
public class o_2 extends ActionMenuPresenter {

    public o_2(Context context) {
        super(context);
    }

    public MenuBuilder c() {
        return mMenu;
    }

    public void q0(int subMenuId) {
        mOpenSubMenuId = subMenuId;
    }

    public static MenuHostHelper B0(Toolbar toolbar) {
        return toolbar.mMenuHostHelper;
    }

    public static MenuBuilder.Callback J0(Toolbar toolbar) {
        return toolbar.mMenuBuilderCallback;
    }
}
