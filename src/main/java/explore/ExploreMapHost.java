package explore;

/**
 * A screen that opens the explore map for the explore_map link.
 */
public interface ExploreMapHost {
    void openExploreMap();
}
