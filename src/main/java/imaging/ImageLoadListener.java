package imaging;

public interface ImageLoadListener {
}
