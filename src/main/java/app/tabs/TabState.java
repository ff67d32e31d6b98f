package app.tabs;

import java.util.List;

public class TabState {
    public boolean code;
    public boolean selected;
    public List tabs;
}
