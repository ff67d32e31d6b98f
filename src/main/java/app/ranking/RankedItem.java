package app.ranking;

public class RankedItem {
}
