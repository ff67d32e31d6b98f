/*
 * Point of interest at a latitude and longitude, carrying display texts, a count and an index.
 */
package app.poi3;

public final class GeoPoint extends PointOfInterest
{
	public String address;
	public String title;
	public String subtitle;
	public int    count;


	public int index;


	public GeoPoint( double lat, double lng )
	{
		super(lat, lng);
	}
}
