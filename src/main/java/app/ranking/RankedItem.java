package app.ranking;

/**
 * An item picked at random by weight among the items of its group (the items that share the
 * first rank once sorted by rank, then label).
 */
public class RankedItem extends ranking.RankedItem {
    public int group;
    public Object id;
    public int weight;

    public RankedItem() {
    }
}
