package modelloading;

public class UrlLoaderFactory {
}
