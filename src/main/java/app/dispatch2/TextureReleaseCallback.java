package app.dispatch2;

public class TextureReleaseCallback {
}
