package modelloading;

public class AssetLoaderFactory {
}
