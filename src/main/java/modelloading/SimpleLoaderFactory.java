package modelloading;

public class SimpleLoaderFactory {
}
