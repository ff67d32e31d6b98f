package mediastore;

public class MediaStoreLoaderFactory {
}
