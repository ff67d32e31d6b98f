/*
 * List item with title, subtitle, detail and selection state, compared field by field for content
 * equality on top of the base item's equality.
 */
package app.list;

import java.util.Objects;

import adapters.Contact;

public final class ListItemDiffable extends Contact
{
    public String title;
    public String subtitle;
    public String detail;
    public boolean isSelected;

    public ListItemDiffable(int id)
    {
        super(id);
    }

    @Override
    public final boolean areContentsTheSame(Object item)
    {
        // The item must be non-null and of exactly this class, and the base equality must hold
        // before the four fields are compared.
        if (ListItemDiffable.class != item.getClass() || ! super.equals(item))
        {
            return false;
        }
        ListItemDiffable other   = (ListItemDiffable) item;
        return this.isSelected == other.isSelected
               && Objects.equals(title, other.title)
               && Objects.equals(subtitle, other.subtitle)
               && Objects.equals(detail, other.detail);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(super.hashCode(), title, subtitle, detail, isSelected);
    }
}
