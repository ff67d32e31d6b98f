package app.searchlist;

import java.util.List;

/**
 * List adapter of search results: takes a new list, then runs the callback once it shows.
 */
public interface ResultAdapter {

    void submitList(List items, Runnable commitCallback);
}
