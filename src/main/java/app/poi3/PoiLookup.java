package app.poi3;

public class PoiLookup {
}
