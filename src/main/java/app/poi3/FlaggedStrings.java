/*
 * Mutable holder for one boolean flag and four string values.
 */
package app.poi3;

public final class FlaggedStrings
{
	public boolean flagged;
	public String  value1;
	public String  value2;
	public String  value3;
	public String  value4;
}
