package data;

public class PoiEntry {
}
