/*
 * Event handler given to every filter row holder; each accepted item is cast to Tag and handed to
 * a mode 10 MapDataTask on the disk executor.
 */
package app.filter.ui;

import app.concurrent.AppExecutors;
import app.guide.article.MapDataTask;
import app.guide.category.CategoryListener;
import app.tag.Tag;

public final class FilterResultListener implements CategoryListener {
    public final FilterFragment fragment;

    public FilterResultListener(FilterFragment filterFragment) {
        this.fragment = filterFragment;
    }

    @Override
    public final void accept(Object obj) {
        AppExecutors.runDisk(new MapDataTask(this, (Tag) obj, 10));
    }
}
