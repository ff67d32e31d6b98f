package bitmaps;

public interface ImageSource {
}
