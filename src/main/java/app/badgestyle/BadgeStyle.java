package app.badgestyle;

import android.content.res.ColorStateList;

/**
 * How the notification badge is drawn while no notification is counted: its background colour,
 * the icon tint and whether the trip is active.
 */
public final class BadgeStyle {
    public int color;
    public ColorStateList tint;
    public boolean active;
}
