/*
 * Supplies DiffUtil comparisons for several list types, with kind choosing how items are cast and
 * compared; DateAdapter uses kind 0. areItemsTheSame relies on equals, or a case-insensitive match
 * for kind 4. areContentsTheSame uses the item's own content check, plain Integer equality, the
 * same string match, or, for any kind outside 0 to 6, a field-by-field Expense comparison.
 */
package app.dates;

import androidx.recyclerview.widget.DiffUtil;

import app.diff.DiffItem;
import app.expense3.Category;
import app.expense3.Expense;
import app.util2.AppUtils;

import app.time.TimeUtils;

import java.util.Objects;

import ui.list.Identifiable;

public final class DiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public DiffCallback(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final boolean areContentsTheSame(Object o, Object o2) {
        switch (kind) {
            case 0:
                return ((DiffItem) o).areContentsTheSame((DiffItem)o2);
            case 1:
                return ((Integer)o).equals((Integer)o2);
            case 2:
                return ((Identifiable)o).areContentsTheSame((Identifiable) o2);
            case 3:
                return ((Identifiable)o).areContentsTheSame((Identifiable) o2);
            case 4:
                final var query = (String)o;
                String itemText = (String)o2;
                // A null old string counts as empty, so it matches an empty new string; "Paris"
                // and "paris" also match.
                return AppUtils.nonNullOr(query, "").equalsIgnoreCase(itemText);
            case 5:
                return ((Integer)o).equals((Integer)o2);
            case 6:
                return ((Identifiable)o).areContentsTheSame((Identifiable) o2);
            default:
                final var oldItem = (Expense)o;
                final var newItem = (Expense)o2;
                // Reference equality short-circuits. Otherwise the amounts are compared with
                // Double.compare, so NaN matches NaN and 0.0 differs from -0.0. Then the flags,
                // date and categories are compared, and the strings through Objects.equals.
                return oldItem == newItem || Double.compare(newItem.amount, oldItem.amount) == 0
                        && oldItem.isHeader == newItem.isHeader && oldItem.isLastInSection == newItem.isLastInSection
                        && TimeUtils.areEqual(oldItem.date, newItem.date)
                        && Category.areEqual(oldItem.category, newItem.category) && Category.areEqual(oldItem.paymentMethod, newItem.paymentMethod)
                        && Objects.equals(oldItem.title, newItem.title) && Objects.equals(oldItem.headerTitle, newItem.headerTitle)
                        && Objects.equals(oldItem.currency, newItem.currency) && Objects.equals(oldItem.vendorName, newItem.vendorName)
                        && Objects.equals(oldItem.note, newItem.note) && Objects.equals(oldItem.receiptFileName, newItem.receiptFileName);
        }
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // Kinds 0, 2, 3, 6 and the default take identity from the item class's equals.
                // Whatever that equals compares decides whether a row is treated as the same item
                // updated or as a replacement.
                return ((DiffItem)obj).equals(obj2);
            case 1:
                return ((Integer)obj).equals((Integer)obj2);
            case 2:
                return ((Identifiable)obj).equals(obj2);
            case 3:
                return ((Identifiable)obj).equals(obj2);
            case 4:
                final var query = (String)obj;
                String itemText = (String)obj2;
                return AppUtils.nonNullOr(query, "").equalsIgnoreCase(itemText);
            case 5:
                return ((Integer)obj).equals((Integer)obj2);
            case 6:
                return ((Identifiable)obj).equals(obj2);
            default:
                return ((Expense)obj).equals(obj2);
        }
    }
}
