package app.guide.deeplink;

public class CruiseLine {
    public String fileName;
    public int label;
    public String url;
}
