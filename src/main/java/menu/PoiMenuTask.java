package menu;

public class PoiMenuTask {
}
