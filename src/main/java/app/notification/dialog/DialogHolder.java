/*
 * Wraps the dialog so that GuideAdapter receives it at construction.
 */
package app.notification.dialog;

public final class DialogHolder {
    public final NotificationCenterDialog dialog;

    public DialogHolder(NotificationCenterDialog dialog) {
        this.dialog = dialog;
    }
}
