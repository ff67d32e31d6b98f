/*
 * A card's icon and label, kept as two mutable strings.
 */
package app.cards;

public class CardItem {
    public String icon;
    public String label;
}
