package gif;

public class GifImage {
}
