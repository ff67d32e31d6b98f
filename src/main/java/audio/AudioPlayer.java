package audio;

public class AudioPlayer {
    public Object play() {
        return null;
    }

    public Object seek(int arg0, Object arg1) {
        return null;
    }
}
