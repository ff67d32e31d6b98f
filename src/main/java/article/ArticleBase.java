package article;

public class ArticleBase {
}
