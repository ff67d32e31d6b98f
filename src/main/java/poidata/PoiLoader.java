package poidata;

public class PoiLoader {
}
