package app.airecs;

public class RecommendationFilter {
    public boolean enabled;
}
