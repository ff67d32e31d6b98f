package app.poi;

public class CityAreaTranslationRecord {
}
