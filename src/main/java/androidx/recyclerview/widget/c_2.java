package androidx.recyclerview.widget;

/**
 * DiffUtil under its short name: c works out the updates between two lists.
 */
public final class c_2 {
    public static t_2 c(DiffUtil.Callback callback) {
        return new t_2(DiffUtil.calculateDiff(callback));
    }
}
