/*
 * Glide request manager whose builders and stored options are the app's own subclasses. as()
 * creates AppRequestBuilder, and asBitmap depends on that when it casts the parent's result.
 * setRequestOptions turns foreign options into AppRequestOptions before storing them.
 */
package app.guides;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {
    @Override
    public final RequestBuilder<Bitmap> asBitmap() {
        // The cast holds only because the parent's asBitmap goes through the overridden as()
        // below.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    protected final void setRequestOptions(RequestOptions options) {
        // Any other options type is copied onto a fresh AppRequestOptions with applyOptions.
        // Stored options therefore always have the app type.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().applyOptions(options));
        }
    }

    @Override
    public final <R> RequestBuilder<R> as(Class<R> resourceClass) {
        return new AppRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
