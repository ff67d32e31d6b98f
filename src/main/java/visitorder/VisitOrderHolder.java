/*
 * Holds the VisitOrderFragment that the adapter is given through it.
 */
package visitorder;

public final class VisitOrderHolder {
	public final VisitOrderFragment fragment;

	public VisitOrderHolder(VisitOrderFragment fragment) {
		this.fragment = fragment;
	}
}
