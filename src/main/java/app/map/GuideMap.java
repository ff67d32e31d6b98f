package app.map;

/**
 * A map view that shows a guide's offline map file.
 */
public interface GuideMap {
}
