package app.reviews;

public class ReviewItem {
    public Object detail;
    public Object isSelected;
    public String subtitle;
    public boolean title;
}
