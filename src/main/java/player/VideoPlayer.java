package player;

public class VideoPlayer {

    public void setMediaEntries(Object a0) {
    }
}
