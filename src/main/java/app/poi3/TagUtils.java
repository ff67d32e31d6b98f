package app.poi3;

/**
 * The itinerary-genius settings of one category: how many places it may add, how long a visit
 * takes, how much the category weighs, and the time its favourite places already take.
 */
public final class TagUtils {

    public int categoryId;
    public String name;
    public int maxNumGenius;
    public double duration;
    public double intensity;
    public double intensityWeight;
    public int sumDoRegenerate;
    public int sumDoNotRegenerate;
}
