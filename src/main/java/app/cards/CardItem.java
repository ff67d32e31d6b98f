package app.cards;

public class CardItem {
    public Object icon;
    public String label;
}
