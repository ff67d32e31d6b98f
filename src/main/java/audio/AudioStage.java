/*
 * Holds one static untyped field, emptyBuffer, which starts out null.
 */
package audio;

public class AudioStage {

    public static Object emptyBuffer;
}
