package app.dispatch2;

public class TextureReleaseCallback {

    public TextureReleaseCallback() {
    }

    public TextureReleaseCallback(Object a0, Object a1, Object a2) {
    }
}
