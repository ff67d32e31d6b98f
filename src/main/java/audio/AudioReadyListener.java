/*
 * Declares onReady, which always returns null and has no other effect.
 */
package audio;

public class AudioReadyListener {

    public Object onReady() {
        return null;
    }
}
