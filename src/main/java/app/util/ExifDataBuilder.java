package app.util;

public class ExifDataBuilder {
}
