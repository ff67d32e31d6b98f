package listener;

public class ImageCallbackListener {
}
