package assetinit;

public class AssetFrameInitializer {
}
