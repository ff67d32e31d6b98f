package app.expense3;

public class WelvoLinType {
    public static int DATE;
    public static int TYPE;
    public int textResId;
}
