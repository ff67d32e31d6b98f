package app.referrerservice;

public class ReferrerConstants {
    public static long value;
}
