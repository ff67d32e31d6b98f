/*
 * Contract through which an implementer receives a chosen sort key.
 */
package app.callback;

public interface SortKeyListener
{
    void onSortKeyChosen(String sortKey);
}
