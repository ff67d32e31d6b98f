package status;

import java.util.Objects;

import ui.list.Identifiable;

/**
 * A status row of a list: its icon glyph, its title and, for a booking that was forwarded by
 * e-mail, the address it has to come from.
 */
public class StatusItem implements Identifiable {
    public int id;
    public String icon;
    public String title;
    public String senderEmail;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        if (!(other instanceof StatusItem)) {
            return false;
        }
        StatusItem item = (StatusItem) other;
        return id == item.id && Objects.equals(icon, item.icon) && Objects.equals(title, item.title)
                && Objects.equals(senderEmail, item.senderEmail);
    }
}
