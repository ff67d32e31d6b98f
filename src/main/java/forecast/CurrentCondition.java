package forecast;

/**
 * One entry of a weather forecast strip: its glyph, temperatures, whether it is the current
 * condition, and the text of its date (the short day name).
 */
public class CurrentCondition {
    public Object currentTemp;
    public String date;
    public String icon;
    public boolean isNow;
    public Object maxTemp;
    public Object minTemp;
}
