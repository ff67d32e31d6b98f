/*
 * Pairs a position with an untyped list of items, with no behaviour.
 */
package viewmodel3;

import java.util.ArrayList;

public final class ListState {
	public int position;
	public ArrayList items;
}
