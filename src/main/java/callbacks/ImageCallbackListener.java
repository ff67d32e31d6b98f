package callbacks;

public class ImageCallbackListener {
}
