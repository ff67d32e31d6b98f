package app.settings2;

import java.util.Locale;

import app.poi3.Currency2;

/**
 * Holds the state of the settings screen.
 */
public final class SettingsState {
    /**
     * Plain mutable holder. The fields are false or null until assigned.
     */
    public boolean enabled;
    public boolean changed;
    public Currency2 settingsInfo;
    public Locale locale;
}
