package app.poi;

public class ArticleRecord {
}
