package pager;

import android.view.View;

/** Moves a pager on to its next page when asked from a view of that page. */
public interface NextPageCallback {
    boolean goToNextPage(View view);
}
