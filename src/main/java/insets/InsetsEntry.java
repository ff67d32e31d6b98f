package insets;

public class InsetsEntry {
    public static Object callbacks;
}
