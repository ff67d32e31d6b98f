package network;

public class Connectivity {

    public Connectivity() {
    }

    public static boolean isConnected(Object a0) {
        return false;
    }

    public static boolean isConnectedOrShowLater(int a0, com.velbevik.view.guide.GuideActivityFragment a1) {
        return false;
    }

    public static boolean isOnline(Object a0) {
        return false;
    }
}
