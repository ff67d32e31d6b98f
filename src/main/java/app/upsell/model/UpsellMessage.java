package app.upsell.model;

public class UpsellMessage {
    public Object nid;
}
