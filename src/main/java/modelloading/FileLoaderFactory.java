package modelloading;

public class FileLoaderFactory {
}
