package weather;

public class CurrentCondition {
    public Object dayName;
    public Object description;
    public Object iconGlyph;
    public Object loaded;
    public Object maxTemperature;
    public Object minTemperature;
    public Object temperature;
}
