/*
 * A mutable record of a shop link: its name, symbol and url.
 */
package app.shop;

public class ShopLink {
    public String name;
    public String symbol;
    public String url;

    public ShopLink() {
    }
}
