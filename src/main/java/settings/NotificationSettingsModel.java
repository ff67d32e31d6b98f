/*
 * Declares no fields; the constructor takes nothing and setEnabledFor changes no state.
 */
package settings;

public class NotificationSettingsModel {

    public NotificationSettingsModel() {
    }

    public void setEnabledFor(Integer a0, boolean a1) {
    }
}
