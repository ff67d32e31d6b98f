package enums;

public class BrowseSource {
    public static final BrowseSource GUIDE = new BrowseSource();
}
