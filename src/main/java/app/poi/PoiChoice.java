package app.poi;

public class PoiChoice {
    public String id;
    public String name;
}
