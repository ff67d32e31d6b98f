package media;

public class UrlRequest {
}
