package app.support;

public class GuideSkuParser {

    public GuideSkuParser(int a0, androidx.lifecycle.LifecycleOwner a1, boolean a2) {
    }
}
