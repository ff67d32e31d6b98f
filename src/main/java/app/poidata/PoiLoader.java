package app.poidata;

public class PoiLoader {
}
