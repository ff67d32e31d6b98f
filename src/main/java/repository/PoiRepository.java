package repository;

public class PoiRepository {
}
