package modelloading;

public class ContentLoaderFactory {
}
