package app.platform;

public class Version {

    public Version() {
    }

    public static Object isAtLeastS() {
        return null;
    }
}
