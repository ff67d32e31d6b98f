package bitmap;

public interface BitmapPool {
}
