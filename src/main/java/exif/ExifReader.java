package exif;

public class ExifReader {
}
