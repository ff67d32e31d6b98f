package app.exif;

public class ExifReader {
}
