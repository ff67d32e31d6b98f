package geo;

public class PoiLoader {
}
