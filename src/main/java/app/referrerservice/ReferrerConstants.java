/*
 * One static int shared by all users, 0 until set.
 */
package app.referrerservice;

public class ReferrerConstants {
    public static int value;
}
