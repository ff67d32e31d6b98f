package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A menu of an action bar.
 */
public class MenuModel extends MenuBuilder {

    public MenuModel(Context context) {
        super(context);
    }
}
