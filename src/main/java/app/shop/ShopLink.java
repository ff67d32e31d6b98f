package app.shop;

public class ShopLink {
}
