package articletree;

public class ArticleTreeLoader {
}
