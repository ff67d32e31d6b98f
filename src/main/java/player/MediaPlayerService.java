package player;

public class MediaPlayerService {
}
