/*
 * Holds one guide entry: a row number that serves as its list id, a code, a name and a mutable
 * inProgress flag that GuideViewHolder reads to show a waiting state. Equality and hashing use
 * only the code, ignoring case. compare orders by code with case counted, and areContentsTheSame
 * requires row number, code and name to match exactly.
 */
package guides;

import java.util.Comparator;

import ui.list.Identifiable;
import utils.AppUtils;

public final class GuideRow implements Identifiable, Comparator {

    public final int rowNumber;
    public final String code;
    public final String name;
    public boolean inProgress;

    public GuideRow(int rowNumber, String code, String name) {
        this.inProgress = false;
        this.rowNumber = rowNumber;
        this.code = code;
        this.name = name;
    }

    @Override
    public final boolean areContentsTheSame(Object other) {
        Class otherClass = other.getClass();
        Class<GuideRow> rowClass = GuideRow.class;
        if (rowClass == otherClass) {
            GuideRow r2 = (GuideRow) other;
            if (this.rowNumber == r2.rowNumber && this.code.equals(r2.code) && this.name.equals(r2.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // This is case-sensitive, so "ab" and "AB" do not compare as equal here even though equals
        // treats them as equal.
        return ((GuideRow) lhs).code.compareTo(((GuideRow) rhs).code);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof GuideRow) {
            return ((GuideRow) other).code.equalsIgnoreCase(this.code);
        }
        // Object.equals is identity, so any object that is not a GuideRow gives false here.
        return super.equals(other);
    }

    @Override
    public final int getId() {
        return this.rowNumber;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: only code takes part, folded the same way equalsIgnoreCase folds it.
        return AppUtils.hashIgnoreCase(this.code);
    }
}
