/*
 * List row model for an activity, where identity is kept apart from displayed content. equals and
 * hashCode use only id and group, while areContentsTheSame compares every field. Two items with id
 * 5 and group 2 are equal even when their titles differ, and areContentsTheSame then returns false
 * for them.
 */
package items;

import java.util.Objects;

import adapters.Contact;

public final class ActivityItem extends Contact {
    public boolean expanded;
    public boolean checked;
    /**
     * group is final and part of identity, so the same id can appear once in each group.
     */
    public final int group;
    public int position;
    public boolean selected;
    public long duration;
    public long end;
    public String name;
    public String code;
    public String label;
    public String description;
    public String title;
    public String type;
    public String subtitle;

    public ActivityItem(int i, int i2) {
        super(i);
        this.expanded = false;
        this.checked = false;
        // type defaults to "activity" and must stay non-null, because areContentsTheSame calls
        // equals on it.
        this.type = "activity";
        this.group = i2;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        // obj must be non-null, and the exact class check means only ActivityItem instances can
        // match.
        if (obj.getClass() == ActivityItem.class) {
            ActivityItem activityItem = (ActivityItem) obj;
            return this.id == activityItem.id && this.group == activityItem.group && this.expanded == activityItem.expanded && this.checked == activityItem.checked && Objects.equals(this.name, activityItem.name) && Objects.equals(this.code, activityItem.code) && this.position == activityItem.position && this.selected == activityItem.selected && Objects.equals(this.label, activityItem.label) && Objects.equals(this.description, activityItem.description) && this.duration == activityItem.duration && this.end == activityItem.end && Objects.equals(this.title, activityItem.title) && this.type.equals(activityItem.type) && Objects.equals(this.subtitle, activityItem.subtitle);
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ActivityItem) {
            ActivityItem activityItem = (ActivityItem) obj;
            return activityItem.id == this.id && activityItem.group == this.group;
        }
        return false;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.id), Integer.valueOf(this.group));
    }
}
