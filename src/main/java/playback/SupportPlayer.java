package playback;

public class SupportPlayer {
}
