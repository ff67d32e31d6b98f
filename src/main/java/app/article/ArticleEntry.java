package app.article;

import ui.list.Identifiable;

/** A row of an article list (ArticleListItem), as the article list fragments type their items. */
public interface ArticleEntry extends Identifiable {
}
