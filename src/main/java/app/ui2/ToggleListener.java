/*
 * Implements CheckChangeListener with three bodies picked by kind. Kind 0 handles the favourite
 * switch of SubjectFilterFragment, and kind 1 switches the temperature unit of a WeatherView and
 * reloads it. Any other kind handles the tracking switch of GeneralSettingsFragment. Each case
 * stores the new checked state in preferences before it updates the screen.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.widget.CompoundButton;

import com.velbevik.view.component.SwitchButton;
import com.velbevik.view.fragment.weather.WeatherView;
import com.velbevik.view.settings.app.GeneralSettingsFragment;

import app.events.CheckChangeListener;
import app.helpers2.TravelUtils;
import app.locale.UserPrefs;
import app.util2.AppPrefs;

/** Check-change listener whose body is chosen by {@code kind}; {@code target} is the owning view or fragment. */
public final class ToggleListener implements CheckChangeListener {
    public final int kind;
    public final Object target;

    public ToggleListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0:
                SubjectFilterFragment subjectFilterFragment = (SubjectFilterFragment) this.target;
                // The switch stays disabled here, and this listener turns it back on in no case.
                subjectFilterFragment.favoriteSwitch.setEnabled(false);
                UserPrefs.getInstance(subjectFilterFragment.getContext()).putBoolean("SHOW_FAVORITE", checked);
                subjectFilterFragment.refresh();
                Handler handler = subjectFilterFragment.handler;
                // handler and hideRunnable are nulled in onDestroyView, so a late toggle posts
                // nothing. Removing the callback first means quick toggles leave one pending post,
                // due 200 ms after the last one.
                if (!(handler == null || subjectFilterFragment.hideRunnable == null)) {
                    handler.removeCallbacks(subjectFilterFragment.hideRunnable);
                    subjectFilterFragment.handler.postDelayed(subjectFilterFragment.hideRunnable, 200);
                    return;
                }
                return;
            case 1:
                WeatherView weatherView = (WeatherView) this.target;
                UserPrefs.getInstance(weatherView.getContext()).putBoolean("IS_CELSIUS_TEMPERATURE_UNIT", checked);
                // Passes the view's own forceRefresh field through as is.
                weatherView.refreshWeather(weatherView.forceRefresh);
                return;
            default:
                GeneralSettingsFragment fragment = (GeneralSettingsFragment) this.target;
                Context ctx = ((SwitchButton) fragment.binding.trackSwitchBtn).getContext();
                // Checked stores 3 under UTA and unchecked stores 2.
                int frequency = checked ? 3 : 2;
                AppPrefs appPrefs = AppPrefs.dlPrefs(ctx);
                appPrefs.putInt(frequency, "UTA");
                AppPrefs appPrefs2 = AppPrefs.dlPrefs(ctx);
                appPrefs2.removeKey("kttssl1");
                AppPrefs.setHasTk(ctx, checked);
                // Turning tracking on shows the background location dialog, and turning it off
                // only refreshes the switches.
                if (checked) {
                    TravelUtils.showBackgroundLocationDialog(4520000, false, fragment);
                } else {
                    fragment.updateSwitchStates();
                }
                return;
        }
    }
}
