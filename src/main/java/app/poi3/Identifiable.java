/*
 * Contract for objects that expose an integer id, which ListDiffCallback uses to match items.
 */
package app.poi3;

public interface Identifiable
{
	int getId( );
}
