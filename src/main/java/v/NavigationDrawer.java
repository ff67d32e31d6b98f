package v;

public class NavigationDrawer {

    public static Object getSessionId(Object a0) {
        return null;
    }
}
