package androidx.recyclerview.widget;

/**
 * An item sorted by its position a.
 */
public class s_2 {
    public int a;
}
