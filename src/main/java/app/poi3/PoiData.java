package app.poi3;

public class PoiData {
}
