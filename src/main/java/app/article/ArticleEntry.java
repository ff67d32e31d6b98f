package app.article;

public class ArticleEntry {
}
