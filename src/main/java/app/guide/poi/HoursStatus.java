/*
 * Plain holder for a nullable open flag and a nullable integer code.
 */
package app.guide.poi;

public final class HoursStatus {
	public Boolean	open;
	public Integer code;
}
