package db;

public class PoiSql {
}
