package player;

public class MediaSource {
}
