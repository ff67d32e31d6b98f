package app.ranking;

public class RankedItem {
    public Object group;
    public boolean id;
    public Object weight;

    public RankedItem() {
    }
}
