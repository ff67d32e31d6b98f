package app.search.result;

import java.util.Objects;

import ui.list.Identifiable;

/**
 * A row of a search result list: the id of what was found (a POI id), the text shown for it and
 * a count that travels with the choice.
 */
public class ResultItem implements Identifiable {
    public int id;
    public int count;
    public String label;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        if (!(other instanceof ResultItem)) {
            return false;
        }
        ResultItem item = (ResultItem) other;
        return id == item.id && count == item.count && Objects.equals(label, item.label);
    }
}
