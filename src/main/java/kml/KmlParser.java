package kml;

public class KmlParser {
}
