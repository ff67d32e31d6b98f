package app.callback;

public class ImageCallbackListener {
}
