/*
 * Plain holder of expanded and selected flags and an untyped entries list.
 */
package app.state2;

import java.util.ArrayList;

public final class ListState {
    public boolean expanded;
    public ArrayList entries;
    public boolean selected;
}
