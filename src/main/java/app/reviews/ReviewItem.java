package app.reviews;

import app.delegate.DelegatingCallback;

public class ReviewItem {
    public DelegatingCallback detail;
    public Object isSelected;
    public String subtitle;
    public boolean title;
}
