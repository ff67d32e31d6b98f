/*
 * Extends Glide's request builder so that chained calls keep returning the app's own builder type.
 * Every override passes its arguments unchanged to the parent method and casts the result back to
 * AppRequestBuilder<T>. A chain such as load(url).centerCrop().override(200, 200) therefore stays
 * typed as AppRequestBuilder<T> from start to end. Each override is final and adds no behaviour of
 * its own, so request results depend only on the parent builder.
 */
package app.guides;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Declared final, so these narrowed return types are the last word on the builder's chaining API
 * and no further subclass can change them.
 */
public final class AppRequestBuilder<T> extends RequestBuilder<T> {
    @Override
    public final AppRequestBuilder<T> transform(Transformation<Bitmap> transformation) {
        // The downcast holds because the parent returns either this builder or a clone of it, and
        // Object-based cloning keeps the runtime subclass; the T argument is unchecked and comes
        // from the constructor.
        return (AppRequestBuilder<T>) super.transform(transformation);
    }

    @Override
    public final AppRequestBuilder<T> useAnimationPool(boolean flag) {
        return (AppRequestBuilder<T>) super.useAnimationPool(flag);
    }

    @Override
    public final AppRequestBuilder<T> addListener(RequestListener<T> listener) {
        return (AppRequestBuilder<T>) super.addListener(listener);
    }

    @Override
    public final AppRequestBuilder<T> apply(BaseRequestOptions<?> options) {
        return (AppRequestBuilder<T>) super.apply(options);
    }

    /**
     * clone goes through the parent's clone, so both share one result path.
     */
    @Override
    public final AppRequestBuilder<T> clone() {
        // A clone made here is still an AppRequestBuilder. Later options set on the copy leave the
        // original request unchanged, so one configured builder can be reused as a template.
        return (AppRequestBuilder<T>) super.clone();
    }

    @Override
    public final AppRequestBuilder<T> error(RequestBuilder<T> request) {
        return (AppRequestBuilder<T>) super.error(request);
    }

    @Override
    public final AppRequestBuilder<T> listener(RequestListener<T> listener) {
        return (AppRequestBuilder<T>) super.listener(listener);
    }

    @Override
    public final AppRequestBuilder<T> load(Uri uri) {
        return (AppRequestBuilder<T>) super.load(uri);
    }

    /**
     * Both model overloads route through the generic load rather than through their own versions.
     */
    @Override
    public final AppRequestBuilder<T> load(String model) {
        // Without the (Object) cast, overload resolution would choose the parent's load(String)
        // here, not load(Object). With the cast, a String model is stored like any other object
        // model.
        return (AppRequestBuilder<T>) super.load((Object) model);
    }

    @Override
    public final AppRequestBuilder<T> load(Object model) {
        return (AppRequestBuilder<T>) super.load(model);
    }

    @Override
    public final AppRequestBuilder<T> centerCrop() {
        return (AppRequestBuilder<T>) super.centerCrop();
    }

    @Override
    public final AppRequestBuilder<T> decode(Class<?> resourceClass) {
        return (AppRequestBuilder<T>) super.decode(resourceClass);
    }

    @Override
    public final AppRequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder<T>) super.diskCacheStrategy(strategy);
    }

    @Override
    public final AppRequestBuilder<T> dontTransform() {
        return (AppRequestBuilder<T>) super.dontTransform();
    }

    @Override
    public final AppRequestBuilder<T> downsample(DownsampleStrategy strategy) {
        return (AppRequestBuilder<T>) super.downsample(strategy);
    }

    @Override
    public final AppRequestBuilder<T> lock() {
        return (AppRequestBuilder<T>) super.lock();
    }

    @Override
    public final AppRequestBuilder<T> optionalCenterCrop() {
        return (AppRequestBuilder<T>) super.optionalCenterCrop();
    }

    @Override
    public final AppRequestBuilder<T> optionalCenterInside() {
        return (AppRequestBuilder<T>) super.optionalCenterInside();
    }

    @Override
    public final AppRequestBuilder<T> optionalCircleCrop() {
        return (AppRequestBuilder<T>) super.optionalCircleCrop();
    }

    @Override
    public final AppRequestBuilder<T> override(int width, int height) {
        // The width and height are passed on as given. No range check happens here, so any
        // validation of the sizes is left to the parent.
        return (AppRequestBuilder<T>) super.override(width, height);
    }

    @Override
    public final AppRequestBuilder<T> priority(Priority priority) {
        return (AppRequestBuilder<T>) super.priority(priority);
    }

    /**
     * The generic Y ties the value to the option's declared type at compile time, so a mismatched
     * value fails to compile rather than failing at load time.
     */
    @Override
    public final <Y> AppRequestBuilder<T> set(Option<Y> option, Y value) {
        return (AppRequestBuilder<T>) super.set(option, value);
    }

    @Override
    public final AppRequestBuilder<T> signature(Key signature) {
        return (AppRequestBuilder<T>) super.signature(signature);
    }

    @Override
    public final AppRequestBuilder<T> skipMemoryCache(boolean skip) {
        return (AppRequestBuilder<T>) super.skipMemoryCache(skip);
    }

    @Override
    public final AppRequestBuilder<T> theme(Resources.Theme theme) {
        return (AppRequestBuilder<T>) super.theme(theme);
    }

    /**
     * AppRequestManager.as() constructs this class with that manager's glide and context.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<T> resourceClass, Context context) {
        // All four arguments go to the parent unchanged. resourceClass fixes the T that every cast
        // in this class assumes.
        super(glide, requestManager, resourceClass, context);
    }
}
