package audio;

public class AudioPlayer {
}
