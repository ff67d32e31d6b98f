package filters;

import app.tags.TagViewState;

/**
 * A score filter row of the map (ZSCOREFILTER): its id, name key, position and whether it is
 * selected. As a tag state, its id is the one the row's click handler compares.
 */
public class ScoreFilter extends TagViewState {
    public String nameKey;
    public int position;
    public boolean isSelected;

    public static ScoreFilter create(String nameKey, int id, int position, boolean isSelected) {
        ScoreFilter filter = new ScoreFilter();
        filter.id = id;
        filter.nameKey = nameKey;
        filter.position = position;
        filter.isSelected = isSelected;
        return filter;
    }
}
