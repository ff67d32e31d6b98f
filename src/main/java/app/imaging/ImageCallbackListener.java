package app.imaging;

public class ImageCallbackListener {
}
