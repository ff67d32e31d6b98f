package app.reviews;

public class ReviewItem {
    public String detail;
    public Object isSelected;
    public String subtitle;
    public String title;
}
