package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The menu callback of a toolbar, MenuBuilder.Callback under its short name.
 */
public interface i3_2 extends MenuBuilder.Callback {
}
