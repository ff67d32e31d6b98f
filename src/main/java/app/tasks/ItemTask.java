package app.tasks;

import com.velbevik.view.more.help.MorePanelHelpFragment;

import app.article.ArticleListItem;
import app.task.CursorTask;
import app.ui.BaseTask;

/**
 * Loads and shows the description of the help panel's only article: the work is CursorTask's
 * kind 14 for the same fragment and article.
 */
public class ItemTask extends BaseTask {
    public final CursorTask task;

    public ItemTask(MorePanelHelpFragment fragment, ArticleListItem article, int kind) {
        this.task = new CursorTask(fragment, article, kind);
    }

    @Override
    public void onStart() {
        task.onStart();
    }

    @Override
    public Object execute() {
        return task.execute();
    }

    @Override
    public void onResult(Object result) {
        task.onResult(result);
    }
}
