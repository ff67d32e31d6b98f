/*
 * Holds the views of the general settings screen in final fields, each set once by the one
 * constructor and never changed afterwards. The class has no logic of its own: callers read the
 * fields to show, hide or wire the groups, switches and text rows of the screen.
 */
package bindings;

import android.view.View;
import android.widget.ScrollView;

/**
 * Views of the general settings screen (settings_general_layout).
 */
public final class GeneralSettingsBinding {

    /**
     * The scrolling container that every other view sits inside; it is the binding's root.
     */
    public final ScrollView root;
    /**
     * Groups that wrap a setting with its switch and description, so one visibility change shows
     * or hides the whole setting.
     */
    public final View allowBackgroundLocationGroup;
    public final View allowExactAlarmGroup;
    public final View allowExactNotificationGroup;
    /**
     * The switch rows; each one is paired with a description text or a group below.
     */
    public final View bkgLocationSwitchBtn;
    public final View descriptionAllowExactAlarmSwitchBtn;
    public final View descriptionAllowExactNotificationSwitchBtn;
    public final View enableBackgroundLocationDescriptionTV;
    public final View enableLocationTrackingDescriptionTV;
    /**
     * Title and value text pairs for the home currency and language rows.
     */
    public final View homeCurrencyTV;
    public final View homeCurrencyTitleTV;
    public final View languageTV;
    public final View languageTitleTV;
    /** The two distance unit toggles of the included row. */
    public final Object startingInclude;
    public final View trackSwitchBtn;
    public final View trackingGroup;

    /**
     * Parameters come in the same order as the fields. Each one is stored as given with no null
     * check, so a missing view stays null in its field.
     */
    public GeneralSettingsBinding(ScrollView root, View allowBackgroundLocationGroup, View allowExactAlarmGroup,
                                  View allowExactNotificationGroup, View bkgLocationSwitchBtn,
                                  View descriptionAllowExactAlarmSwitchBtn, View descriptionAllowExactNotificationSwitchBtn,
                                  View enableBackgroundLocationDescriptionTV, View enableLocationTrackingDescriptionTV,
                                  View homeCurrencyTV, View homeCurrencyTitleTV, View languageTV, View languageTitleTV,
                                  Object startingInclude, View trackSwitchBtn, View trackingGroup) {
        this.root = root;
        this.allowBackgroundLocationGroup = allowBackgroundLocationGroup;
        this.allowExactAlarmGroup = allowExactAlarmGroup;
        this.allowExactNotificationGroup = allowExactNotificationGroup;
        this.bkgLocationSwitchBtn = bkgLocationSwitchBtn;
        this.descriptionAllowExactAlarmSwitchBtn = descriptionAllowExactAlarmSwitchBtn;
        this.descriptionAllowExactNotificationSwitchBtn = descriptionAllowExactNotificationSwitchBtn;
        this.enableBackgroundLocationDescriptionTV = enableBackgroundLocationDescriptionTV;
        this.enableLocationTrackingDescriptionTV = enableLocationTrackingDescriptionTV;
        this.homeCurrencyTV = homeCurrencyTV;
        this.homeCurrencyTitleTV = homeCurrencyTitleTV;
        this.languageTV = languageTV;
        this.languageTitleTV = languageTitleTV;
        this.startingInclude = startingInclude;
        this.trackSwitchBtn = trackSwitchBtn;
        this.trackingGroup = trackingGroup;
    }
}
