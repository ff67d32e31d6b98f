/*
 * Sends a clicked category row to a background task on AppExecutors, passing this callback and the
 * row. Kind 0, which CategoryListFragment creates, runs a CursorTask with code 22; any other kind
 * runs a MapDataTask with code 3.
 */
package app.guide.category;

import app.concurrent.AppExecutors;

import app.guide.article.MapDataTask;

import app.diff2.RowKey;

import app.task.CursorTask;

// Listener that hands a category row to a task; the task depends on the kind
public final class CategoryCallback implements CategoryListener  {
    public final CategoryListFragment RCINSTANCE;
    public final int ID_FIELD;

    public CategoryCallback(CategoryListFragment fragment, final int kind) {
        this.ID_FIELD = kind;
        this.RCINSTANCE = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.ID_FIELD) {
            default:
                RowKey row = (RowKey) obj;
                AppExecutors.execute(new MapDataTask(this, row, 3));
                return;
            case 0:
                RowKey row2 = (RowKey) obj;
                AppExecutors.execute(new CursorTask(this, row2, 22));
        }
    }
}
