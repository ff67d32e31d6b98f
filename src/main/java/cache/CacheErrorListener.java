package cache;

import com.velbevik.view.component.ImageViewWithCallBack;

public class CacheErrorListener {
    public final int kind;

    public CacheErrorListener(ImageViewWithCallBack arg0, int kind) {
        this.kind = kind;
    }
}
