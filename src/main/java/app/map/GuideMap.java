package app.map;

public class GuideMap {
}
