package b2;

import android.view.View;

/**
 * An action run on a view; true when it handled the view.
 */
public interface ViewAction {

    boolean onViewClick(View view);
}
