/*
 * Subclass of Glide's RequestOptions that keeps chained option calls typed as AppRequestOptions.
 * Each override forwards to the parent method and casts the result back. No override changes any
 * option value. AppRequestManager relies on applyOptions to convert options of another type into
 * this class before it stores them.
 */
package app.guides;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Final and without fields, so an instance carries exactly the state of the parent options.
 */
public final class AppRequestOptions extends RequestOptions {
    @Override
    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        // The cast is valid because the parent returns this object, or a clone of it when
        // auto-clone is on. A clone keeps the subclass.
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public final AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * Public entry that passes options to the parent's apply() and returns this type.
     */
    public final AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
        // Matches apply below, but as a non-override it cannot be mistaken for the inherited
        // method. AppRequestManager.setRequestOptions calls it on a new instance to copy foreign
        // options into this type.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public final AppRequestOptions apply(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public final AppRequestOptions autoClone() {
        // After autoClone, later modifier calls act on copies. The casts in the other overrides
        // still hold because clone keeps the runtime class.
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public final AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public final AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final AppRequestOptions disallowHardwareConfig() {
        return (AppRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    @Override
    public final AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public final AppRequestOptions lock() {
        // Once locked, the parent rejects further changes unless a copy is taken with clone first.
        // The result is still this type.
        return (AppRequestOptions) super.lock();
    }

    @Override
    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public final AppRequestOptions override(int width, int height) {
        // Width and height go through unchanged, with no range check at this level.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public final AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public final <Y> AppRequestOptions set(Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public final AppRequestOptions signature(Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    @Override
    public final AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final AppRequestOptions theme(Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }
}
