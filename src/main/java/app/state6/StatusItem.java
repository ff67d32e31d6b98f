/*
 * Poi subtype that adds a label, day and period ids, an item type and two flags.
 */
package app.state6;

import app.poi3.Poi;

public final class StatusItem extends Poi
{
	public String label;
	public boolean active2;
	public int dayId;
	public int periodType;
	public int itemType;
	public boolean isLocal;
}
