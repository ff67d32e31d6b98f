package app.searchpoi;

public class PoiSearchItem {
}
