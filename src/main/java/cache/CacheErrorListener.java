package cache;

import android.view.View;

import app.events.ImageCallback;
import com.velbevik.view.component.ImageViewWithCallBack;

/** Shows the image view once its picture is loaded and hides it when the load is cleared. */
public class CacheErrorListener implements ImageCallback {
    public final ImageViewWithCallBack imageView;
    public final int kind;

    public CacheErrorListener(ImageViewWithCallBack imageView, int kind) {
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public boolean release() {
        imageView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void cancel() {
        imageView.setVisibility(View.VISIBLE);
    }
}
