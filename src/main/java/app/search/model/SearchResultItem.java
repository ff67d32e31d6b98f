/*
 * Mutable search entry whose id is fixed at construction; every other field, including the wrapped
 * SKSearchResult, is assigned afterwards.
 */
package app.search.model;

import com.zentatec.ngx.search.SKSearchResult;

public final class SearchResultItem {
    public final int id;
    public String query;
    public String label;
    public int kind;
    public int priority;
    public int count;
    public boolean highlighted;
    public SKSearchResult searchResult;

    public SearchResultItem(int id) {
        this.id = id;
    }
}
