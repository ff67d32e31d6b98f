package app.poi;

public class SettingRecord {
    public Object key;
    public Object sku;
    public int value;
}
