package app.tabs;

import java.util.List;

public class TabState {
    public String code;
    public int selected;
    public List tabs;
}
