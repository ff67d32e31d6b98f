/*
 * Public holder for a code, a selected index and an untyped list of tabs.
 */
package app.tabs;

import java.util.List;

public class TabState {
    public int code;
    public int selected;
    public List tabs;
}
