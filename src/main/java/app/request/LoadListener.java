package app.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.target.LoadTarget;

/**
 * Told how an image load ended: onResourceReady with the image, onResourceCleared when it
 * failed. Glide's RequestListener hands on to these, and lets Glide go on to its target.
 */
@SuppressWarnings("rawtypes")
public interface LoadListener extends RequestListener {

    default void onResourceCleared(Object a0, LoadTarget a1) {
    }

    default void onResourceReady(Object a0, Object a1, LoadTarget a2) {
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Glide starts a failed load's error request before telling its listeners; one served from
        // memory has already shown its image, which is kept.
        if (target == null || target.getRequest() == null || !target.getRequest().isComplete())
            onResourceCleared(model, LoadTarget.of(target));
        return false;
    }

    @Override
    default boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        onResourceReady(resource, model, LoadTarget.of(target));
        return false;
    }
}
