package player;

public class VideoPlayer {
}
