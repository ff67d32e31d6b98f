/*
 * Result of PoiActionTask's default mode. Status and favorite stay null unless they are set.
 */
package app.guide.poi;

public final class PoiActionResult {
    public Integer status;
    public Boolean favorite;
}
