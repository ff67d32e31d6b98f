package app.guide.deeplink;

import java.util.List;

public class DeeplinkState {
    public String active;
    public int dayNumber;
    public List guides;
}
