package app.tasks;

public class ItemTask {

    public ItemTask(com.velbevik.view.more.help.MorePanelHelpFragment a0, app.article.ArticleListItem a1, int a2) {
    }
}
