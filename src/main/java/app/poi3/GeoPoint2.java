package app.poi3;

import geo.GeoPoint;

/**
 * A GeoPoint that also carries a rank and a count.
 */
public final class GeoPoint2 extends GeoPoint {

  /**
   * Rank and count start at 0; the constructor sets only the coordinates.
   */
  public int rank;

  public int count;

  /**
   * Constructs a new GeoPoint2 with the given latitude and longitude values.
   *
   * @param lat the latitude value
   * @param lng the longitude value
   */
  public GeoPoint2(double lat, double lng) {
    super(lat, lng);
  }
}
