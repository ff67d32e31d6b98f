package app.shop;

public class ShopLink {
    public Object name;
    public Object symbol;
    public String url;

    public ShopLink() {
    }
}
