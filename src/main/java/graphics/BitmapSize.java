package graphics;

public class BitmapSize {
    public Object config;
    public Object height;
    public Object width;
}
