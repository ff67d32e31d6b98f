/*
 * Anything that can report whether it is currently checked.
 */
package app.events;

public interface Toggleable {
	
	boolean isChecked();
}
