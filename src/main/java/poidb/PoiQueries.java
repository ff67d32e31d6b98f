package poidb;

public class PoiQueries {
}
