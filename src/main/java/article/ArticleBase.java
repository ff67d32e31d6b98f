/*
 * Holds one untyped public id field, which the constructor leaves null.
 */
package article;

public class ArticleBase {
    public Object id;

    public ArticleBase() {
    }
}
