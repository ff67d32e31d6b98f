/*
 * Holds one static eventStore reference, shared process-wide and null until set.
 */
package scheduling;

public class Uploader {
    public static Object eventStore;
}
