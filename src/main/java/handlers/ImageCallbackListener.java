package handlers;

public class ImageCallbackListener {
}
