package filters;

public class ScoreFilter {
}
