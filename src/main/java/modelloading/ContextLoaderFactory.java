package modelloading;

public class ContextLoaderFactory {
}
