package app.airecs;

public class RecommendationFilter {
    public int enabled;
}
