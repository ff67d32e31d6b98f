package app.target;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;

/** Where a load goes, as its listeners see it: an ImageTarget when that is an image view. */
public class LoadTarget {

    /** The target of Glide's load: an ImageTarget for a view target on an image view. */
    public static LoadTarget of(Object target) {
        if (target instanceof ViewTarget) {
            View view = ((ViewTarget<?, ?>) target).getView();
            if (view instanceof ImageView) {
                return new ImageTarget((ImageView) view);
            }
        }
        return new LoadTarget();
    }
}
