package app.ranking;

public class RankedItem {
    public int group;
    public boolean id;
    public Object weight;

    public RankedItem() {
    }
}
