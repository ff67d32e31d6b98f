package app.binding;

public class ImageLoadState {
}
