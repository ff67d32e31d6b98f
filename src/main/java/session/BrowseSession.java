package session;

public class BrowseSession {
    public static Object getInstance() {
        return null;
    }
}
