package bitmaps;

public class BitmapHolder {
}
