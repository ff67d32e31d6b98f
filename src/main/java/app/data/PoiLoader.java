package app.data;

public class PoiLoader {
}
