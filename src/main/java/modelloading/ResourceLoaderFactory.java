package modelloading;

public class ResourceLoaderFactory {
}
