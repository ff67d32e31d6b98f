/*
 * Holds one static untyped field, notSet, which starts out null.
 */
package audio;

public class PcmFormat {

    public static Object notSet;
}
