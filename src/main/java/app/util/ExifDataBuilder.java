package app.util;

/**
 * The Exif data of a capture, built up by the capture results that add to it. Nothing adds to it
 * yet: DelegatingCallback's results have no Exif data of their own.
 */
public class ExifDataBuilder {
}
