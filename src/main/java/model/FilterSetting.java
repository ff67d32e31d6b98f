package model;

/**
 * A stored filter of the POI lists: whether it is on, and its level (for the distance filter, the
 * limit in km; above 150 means no limit).
 */
public class FilterSetting {
    public boolean enabled;
    public int value;
}
