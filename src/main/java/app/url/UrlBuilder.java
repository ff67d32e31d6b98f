/*
 * Holds four untyped references: a callback, a suggestion list, a text watcher and a view.
 */
package app.url;

public class UrlBuilder {
    public Object callback;
    public Object suggestionList;
    public Object textWatcher;
    public Object view;
}
