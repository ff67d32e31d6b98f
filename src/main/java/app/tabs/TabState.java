package app.tabs;

import java.util.List;

public class TabState {
    public int code;
    public boolean selected;
    public List tabs;
}
