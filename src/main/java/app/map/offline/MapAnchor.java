/*
 * Immutable anchor with an index and X/Y offsets; the constructor takes offsetY before offsetX.
 */
package app.map.offline;

public final class MapAnchor {

	public final int index;
	public final double offsetX;
	public final double offsetY;

	public MapAnchor(float offsetY, float offsetX, int index) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.index = index;
	}
}
