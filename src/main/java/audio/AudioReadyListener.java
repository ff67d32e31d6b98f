package audio;

public class AudioReadyListener {
}
