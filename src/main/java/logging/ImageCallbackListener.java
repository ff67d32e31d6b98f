package logging;

public class ImageCallbackListener {
}
