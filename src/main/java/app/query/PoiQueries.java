package app.query;

public class PoiQueries {
}
