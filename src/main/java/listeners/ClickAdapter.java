package listeners;

import android.view.View;

import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.guide3.GuideTaskRunner;

import com.velbevik.weather.view.SwitchTemperatureUnitButton;

import itinerary.dialogs.ItineraryDaySwitchDialog;

/**
 * Click listener whose kind picks the action: 0 flips the temperature unit switch, 2 swaps the
 * current itinerary day with the selected one, 7 closes the dialog. Other kinds (14, the clean
 * button of the place search field, which empties the field itself) do nothing more.
 */
public class ClickAdapter implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                SwitchTemperatureUnitButton button = (SwitchTemperatureUnitButton) target;
                button.setChecked(!button.checked);
                return;
            }
            case 2: {
                ItineraryDaySwitchDialog dialog = (ItineraryDaySwitchDialog) target;
                // GuideTaskRunner mode 8 swaps the two days and makes the selected one current.
                int currentDay = dialog.dayData == null ? 0 : dialog.dayData.currentDayNumber;
                AppExecutors.execute(new GuideTaskRunner(currentDay, dialog, dialog.selectedDay, 8));
                return;
            }
            case 7:
                ((ActionDialogFragment) target).dismiss();
                return;
            default:
        }
    }
}
