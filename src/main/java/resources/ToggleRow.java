package resources;

/**
 * A list row with a toggle: the list that keeps its rows' checked state (host) and the row's item.
 */
public class ToggleRow {

    public Host host;
    public Object item;

    public ToggleRow(Host host, Object item) {
        this.host = host;
        this.item = item;
    }

    /** A list that keeps which of its items are checked. */
    public interface Host {
        void setItemChecked(Object item, boolean checked);
    }
}
