/*
 * Implements fourteen orderings in one Comparator: the kind given to the constructor picks a
 * branch of a switch run on every compare call. Kinds 0 to 12 have their own branch, and any other
 * value, negatives included, compares int arrays by their first element. Each branch casts both
 * arguments to its own type, so objects that do not match the kind throw ClassCastException. A
 * negative result puts obj first.
 */
package animation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e0_2;
import androidx.recyclerview.widget.s_2;

import java.text.Normalizer;
import java.time.OffsetDateTime;
import java.util.Comparator;

import keys.KeyedItem;
import ordering.OrderedItem;
import poi.ListEntry;
import app.poi3.Poi;
import ranking.RankedItem;
import app.util2.AppUtils;

public final class TypedComparator implements Comparator {
    public final int kind;

    public TypedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                KeyPoint point = (KeyPoint) obj;
                KeyPoint point2 = (KeyPoint) obj2;
                return Integer.compare(point.position, point2.position);
            case 1:
                s_2 item = (s_2) obj;
                s_2 item2 = (s_2) obj2;
                return item.a - item2.a;
            case 2:
                e0_2 task = (e0_2) obj;
                e0_2 task2 = (e0_2) obj2;
                RecyclerView recyclerView = task.d;
                // Entries without a RecyclerView are sorted last
                if ((recyclerView == null) != (task2.d == null)) {
                    return recyclerView == null ? 1 : -1;
                }
                // Past the null check, a true a comes first, then larger b first, then smaller c
                // first; all equal gives 0.
                boolean flag = task.a;
                if (flag != task2.a) {
                    return flag ? -1 : 1;
                }
                int diff = task2.b - task.b;
                if (diff != 0) {
                    return diff;
                }
                diff = task.c - task2.c;
                if (diff != 0) {
                    return diff;
                }
                return 0;
            case 3:
                byte[] bytes = (byte[]) obj;
                byte[] bytes2 = (byte[]) obj2;
                // Shorter arrays first; arrays of equal length tie whatever their contents.
                return bytes.length - bytes2.length;
            case 4:
                return com.bumptech.glide.e_2.compareKeys(((KeyedItem) obj).key, ((KeyedItem) obj2).key);
            case 5:
                Poi poi = (Poi) obj;
                Poi poi2 = (Poi) obj2;
                // Null POIs sort before non-null ones and featured before non-featured, then by
                // updatedAt with a missing date first and earlier dates first; equal dates fall
                // back to name, while two missing dates tie without comparing names.
                if (poi == null && poi2 == null) {
                    return 0;
                }
                if (poi2 == null) {
                    return 1;
                }
                if (poi != null) {
                    boolean featured = poi.featured;
                    if (!featured || poi2.featured) {
                        if (!featured && poi2.featured) {
                            return 1;
                        }
                        OffsetDateTime offsetDateTime = poi.updatedAt;
                        if (offsetDateTime == null && poi2.updatedAt == null) {
                            return 0;
                        }
                        if (offsetDateTime != null) {
                            OffsetDateTime offsetDateTime2 = poi2.updatedAt;
                            if (offsetDateTime2 == null || offsetDateTime.isAfter(offsetDateTime2)) {
                                return 1;
                            }
                            if (!poi.updatedAt.isBefore(poi2.updatedAt)) {
                                return poi.name.compareTo(poi2.name);
                            }
                        }
                    }
                }
                return -1;
            case 6:
                ListEntry entry = (ListEntry) obj;
                ListEntry entry2 = (ListEntry) obj2;
                // Pinned entries come first. Between a primary and a non-primary entry the primary
                // wins unless the other is preferred; otherwise preferred entries come first, then
                // null names before named ones.
                boolean pinned = entry.pinned;
                String name = entry.name;
                boolean preferred = entry.preferred;
                if (!pinned || entry2.pinned) {
                    boolean pinned2 = entry2.pinned;
                    String name2 = entry2.name;
                    boolean preferred2 = entry2.preferred;
                    if (pinned2 && !pinned) {
                        return 1;
                    }
                    if (entry.primary && !entry2.primary) {
                        if (preferred2) {
                            return 1;
                        }
                        return -1;
                    }
                    if (entry2.primary && !entry.primary) {
                        if (!preferred) {
                            return 1;
                        }
                        return -1;
                    }
                    if (preferred && !preferred2) {
                        return -1;
                    }
                    if (preferred2 && !preferred) {
                        return 1;
                    }
                    if (name2 == null && name == null) {
                        return 0;
                    }
                    if (name2 == null) {
                        return 1;
                    }
                    if (name != null) {
                        // Compare names without accents
                        Normalizer.Form form = Normalizer.Form.NFD;
                        // NFD splits an accented letter into its base letter plus combining marks
                        // and the regex drops every non-ASCII character, so "École" compares as
                        // "Ecole"; letters with no ASCII base vanish and case still matters.
                        return Normalizer.normalize(name, form).replaceAll("[^\\p{ASCII}]", "").compareTo(Normalizer.normalize(name2, form).replaceAll("[^\\p{ASCII}]", ""));
                    }
                }
                return -1;
            case 7:
                View view = (View) obj;
                View otherView = (View) obj2;
                float z = ViewCompat.getZ(view);
                float otherZ = ViewCompat.getZ(otherView);
                // Higher views come first
                if (z > otherZ) {
                    return -1;
                }
                if (z < otherZ) {
                    return 1;
                }
                // Equal elevations tie.
                return 0;
            case 8:
                String text = (String) obj;
                String text2 = (String) obj2;
                // Blank strings sort first. Otherwise the third field after splitting on the
                // separator is compared as an int, e.g. "a---###---b---###---7" sorts by 7; fewer
                // than three fields or a non-numeric third field throws.
                if (AppUtils.isBlank(text) && AppUtils.isBlank(text2)) {
                    return 0;
                }
                if (AppUtils.isBlank(text)) {
                    return -1;
                }
                if (AppUtils.isBlank(text2)) {
                    return 1;
                }
                String[] split = text.split("---###---");
                String[] split2 = text2.split("---###---");
                return Integer.compare(Integer.parseInt(split[2]), Integer.parseInt(split2[2]));
            case 9:
                View child = (View) obj;
                View child2 = (View) obj2;
                // Ascending by top edge, so views nearer the parent's top come first.
                return child.getTop() - child2.getTop();
            case 10:
                RankedItem ranked = (RankedItem) obj;
                RankedItem ranked2 = (RankedItem) obj2;
                return ranked.rank - ranked2.rank;
            case 11:
                // Natural ordering; both arguments must be mutually Comparable.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 12:
                OrderedItem ordered = (OrderedItem) obj;
                OrderedItem ordered2 = (OrderedItem) obj2;
                return ordered.order - ordered2.order;
            default:
                int[] values = (int[]) obj;
                int[] values2 = (int[]) obj2;
                // Only index 0 counts; later elements never break ties.
                return values[0] - values2[0];
        }
    }
}
