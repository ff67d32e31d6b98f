package app.poi;

public class KeyValueRecord {
    public Object key;
    public String name;
    public Object sku;
}
