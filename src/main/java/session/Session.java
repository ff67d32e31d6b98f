/*
 * One static tripKey reference, typed as Object and null until set.
 */
package session;

public class Session {
    public static Object tripKey;
}
