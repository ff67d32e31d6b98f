package app.guides;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class AppRequestManager extends RequestManager {
    @Override
    public final RequestBuilder b() {
        return (AppRequestBuilder) super.b();
    }

    @Override
    public final void f(n8.g_2 options) {
        // Options are always stored as AppRequestOptions. Anything else is first merged into a new
        // AppRequestOptions, so later casts to that type hold.
        if (options instanceof AppRequestOptions) {
            super.f(options);
        } else {
            super.f(new AppRequestOptions().applyOptions(options));
        }
    }

    /**
     * Builders created here are always AppRequestBuilder.
     */
    @Override
    public final RequestBuilder a() {
        return new AppRequestBuilder(this.a, this, this.b);
    }

    public AppRequestManager(Glide glide, k8.g_2 lifecycle, k8.n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
