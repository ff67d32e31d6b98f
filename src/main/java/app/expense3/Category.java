package app.expense3;

import java.util.Objects;

import ui.list.Identifiable;

/**
 * An expense category or payment mode: its id, its name as stored and as translated, and the icon
 * symbol shown for it. selected marks the one chosen in a picker.
 */
public class Category implements Identifiable {
    public final int id;
    public String name;
    public String translatedName;
    public String symbol;
    public String icon;
    public boolean selected;

    public Category(int id) {
        this.id = id;
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        if (!(other instanceof Category)) {
            return false;
        }
        Category c = (Category) other;
        return id == c.id && selected == c.selected && Objects.equals(name, c.name)
                && Objects.equals(translatedName, c.translatedName) && Objects.equals(symbol, c.symbol);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Category && ((Category) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
