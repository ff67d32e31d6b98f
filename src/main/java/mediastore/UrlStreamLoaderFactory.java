package mediastore;

public class UrlStreamLoaderFactory {
}
