/*
 * Handles taps on the general settings screen, choosing the behavior by clickId and acting on the
 * shared GeneralSettingsFragment. Case 0 uses the fragment's state field as a tap counter and a
 * persisted count to limit report requests. Cases 1 and 2 open permission or location dialogs,
 * case 3 opens the currency picker, and any other id opens the language screen. Each case reads
 * the fragment's current fields at click time.
 */
package app.settings2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.concurrent.AppExecutors;
import app.dialogs.CurrencyPickerDialog;
import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.language.LanguageScreenFragment;
import app.poi3.Currency2;
import app.locale.UserPrefs;
import app.guides.ActionTask;
import app.helpers2.TravelUtils;
import app.util2.AppPrefs;
import app.util2.UsageTracker;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.SwitchButton;
import com.velbevik.view.settings.app.GeneralSettingsFragment;

import java.util.Locale;

public final class SettingsClickListener implements View.OnClickListener {
    public final int clickId;
    public final GeneralSettingsFragment fragment;

    public SettingsClickListener(GeneralSettingsFragment fragment, int clickId) {
        this.clickId = clickId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickId) {
            case 0:
                // Repeated taps let the user send an error report a limited number of times.
                GeneralSettingsFragment reportFragment = this.fragment;
                // state counts taps: starting from 0, eight taps raise it to 8, and the ninth tap
                // resets it and attempts a report.
                int tapCount = reportFragment.state;
                if (tapCount < 8) {
                    ++tapCount;
                    reportFragment.state = tapCount;
                } else {
                    reportFragment.state = 0;
                    // The stored count of earlier requests gates the report: counts 0 to 3 proceed
                    // and are incremented, so at most four reports pass before the refusal below
                    // applies.
                    int requestCount = UserPrefs.getInstance(reportFragment.getContext()).getInt(0, "userErrorRequest_1");
                    if (requestCount > 3) {
                        // Setting state to -500 means 508 more taps are needed to climb back to 8
                        // before the check runs again, and it refuses again if the count is still
                        // above 3.
                        reportFragment.state = -500;
                    } else {
                        UsageTracker.recordError("User requesting report ");
                        UserPrefs.getInstance(reportFragment.getContext()).putInt(requestCount + 1, "userErrorRequest_1");
                        FragmentActivity activity = reportFragment.getActivity();
                        // The report task runs on the disk executor only when the activity is
                        // usable, but the stored count has already been incremented either way.
                        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                            AppExecutors.runDisk(new ActionTask(0, activity));
                        }
                    }
                }
                break;
            case 1:
                TravelUtils.showAlarmPermissionDialog(this.fragment);
                break;
            case 2:
                GeneralSettingsFragment locationFragment = this.fragment;
                // The switch's checked state picks the dialog. When checked, the UTA preference
                // key is cleared and the background-location dialog opens with code 4440000;
                // otherwise the location-off dialog opens with 4400000.
                if (((SwitchButton) locationFragment.binding.bkgLocationSwitchBtn).isChecked()) {
                    AppPrefs.dlPrefs(((SwitchButton) locationFragment.binding.bkgLocationSwitchBtn).getContext()).removeKey("UTA");
                    TravelUtils.showBackgroundLocationDialog(4440000, false, locationFragment);
                } else {
                    TravelUtils.showLocationOffDialog(4400000, locationFragment);
                }
                break;
            case 3:
                GeneralSettingsFragment currencyFragment = this.fragment;
                Currency2 currency = currencyFragment.selectedCurrency;
                int currencyTripId;
                // -1 is passed when no currency is selected.
                if (currency != null)
                    currencyTripId = currency.tripId;
                else
                    currencyTripId = -1;
                CurrencyPickerDialog.show2(currencyTripId, currencyFragment.getChildFragmentManager());
                break;
            default:
                GeneralSettingsFragment languageFragment = this.fragment;
                Locale locale = languageFragment.currentLocale;
                String language;
                // An empty language code is sent when no locale is set.
                if (locale != null)
                    language = locale.getLanguage();
                else
                    language = "";
                FragmentManager fragmentManager = languageFragment.getChildFragmentManager();
                // Any earlier language screen under the same class-name tag is removed first, so
                // repeated taps do not stack copies.
                ActionDialogFragment.removeFragmentByTag(fragmentManager, LanguageScreenFragment.class.toString());
                LanguageScreenFragment languageScreen = new LanguageScreenFragment();
                languageScreen.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
                Bundle arguments = new Bundle();
                arguments.putString("langKey", language);
                languageScreen.setArguments(arguments);
                languageScreen.show(fragmentManager, LanguageScreenFragment.class.toString());
        }
    }
}
