/*
 * Pairs a search result row's ResultItem with an untyped highlight state.
 */
package app.search.result;

public class ResultViewHolder {
    public Object highlightState;
    public ResultItem item;
}
