package app.cabin;

public class CabinCategories {
}
