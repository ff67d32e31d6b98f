package trip.documents;

import java.util.Objects;

import app.poi3.SubjectItem;
import ui.list.Identifiable;

/**
 * A row of a pick list: its id, the icon text shown before it (name), its label (code) and whether
 * it can be picked (checked). A row made from a subject (fromCache) draws its icon in the
 * subject's colour (groupId) on the background colour held in position.
 */
public class RoomItem implements Identifiable {
    public boolean checked;
    public String code;
    public boolean fromCache;
    public int groupId;
    public Object highlighted;
    public int id;
    public String name;
    public int position;
    public boolean selected;

    public RoomItem(SubjectItem subject, boolean checked) {
        this(subject.subjectId, subject.symbol, subject.translatedName, checked);
        this.fromCache = true;
        this.groupId = subject.color;
        this.position = subject.sortable;
    }

    public RoomItem(int id, String name, String code, boolean checked) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.checked = checked;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        return equals(other) && checked == ((RoomItem) other).checked && selected == ((RoomItem) other).selected
                && groupId == ((RoomItem) other).groupId && position == ((RoomItem) other).position
                && fromCache == ((RoomItem) other).fromCache && Objects.equals(highlighted, ((RoomItem) other).highlighted);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        RoomItem item = (RoomItem) other;
        return id == item.id && Objects.equals(name, item.name) && Objects.equals(code, item.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, code);
    }
}
