package app.referrerservice;

public class ReferrerConstants {
    public static String value;
}
