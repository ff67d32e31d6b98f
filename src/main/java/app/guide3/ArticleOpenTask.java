/*
 * An empty public class with no fields, constructors of its own or methods.
 */
package app.guide3;

public class ArticleOpenTask {
}
