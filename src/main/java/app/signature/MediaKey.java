package app.signature;

public class MediaKey {

    public MediaKey(String a0) {
    }
}
