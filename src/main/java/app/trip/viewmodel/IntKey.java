/*
 * Wraps one int id as an immutable key.
 */
package app.trip.viewmodel;

public final class IntKey
{
	public final int key;

	public IntKey(int id)
	{
		key = id;
	}
}
