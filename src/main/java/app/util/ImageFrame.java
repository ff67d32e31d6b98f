package app.util;

public class ImageFrame {
}
