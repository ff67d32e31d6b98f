package app.callbacks;

public class ImageCallbackListener {
}
