package playback;

public class PlayerCore {
}
