package app.poi;

public class ArticleSubarticleRecord {
}
