package audio;

import events.AudioEventDispatcher;

/**
 * Plays audio and reports its events through the dispatcher.
 */
public class AudioRenderer {
    public final AudioEventDispatcher eventDispatcher;

    public AudioRenderer(AudioEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
