package graphics;

public class BitmapSize {
    public int config;
    public int height;
    public int width;
}
