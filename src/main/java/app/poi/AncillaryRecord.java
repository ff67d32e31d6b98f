package app.poi;

public class AncillaryRecord {
}
