package app.reviews;

public class ReviewItem {
    public String detail;
    public Object isSelected;
    public String subtitle;
    public String title;
    public int id;

    public ReviewItem(int id) {
        this.id = id;
    }
}
