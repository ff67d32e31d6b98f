package app.trip3;

public class ActivityContent {
    public static boolean isUpDown;
}
