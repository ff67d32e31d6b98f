/*
 * Holds five untyped public fields; the constructor ignores its int and sets none of them.
 */
package app.placement;

public class UrlBuilder {
    public Object boxRect;
    public Object cell;
    public Object cells;
    public Object markerRect;
    public Object tileKey;

    public UrlBuilder(int a0) {
    }
}
