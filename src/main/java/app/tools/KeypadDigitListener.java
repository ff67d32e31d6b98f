/*
 * Turns a keypad press into a call on the converter fragment. Most key codes append one digit
 * string resource through appendDigit, while code 7 instead posts work to the activity's UI
 * thread.
 */
package app.tools;

import android.widget.TextView;

import com.globus.cosmos.guides.R;

/**
 * Handles digit and cancel key presses for the keypad.
 */
public final class KeypadDigitListener implements android.view.View.OnClickListener
{
    /**
     * This is a key code, not the digit itself: codes 0 to 6 map to digits 3 to 9, codes 8 and 9
     * to digits 0 and 1, code 7 to the cancel action, and any other code, such as 10, to digit 2.
     */
    public final int digit;
    public final CurrencyConverterFragment fragment;
    /**
     * View that appendDigit fills with the converted amount.
     */
    public final TextView resultView;

    public KeypadDigitListener(CurrencyConverterFragment fragment, TextView resultView, int digit)
    {
        this.digit = digit;
        this.fragment = fragment;
        this.resultView = resultView;
    }

    @Override
    public final void onClick(android.view.View v)
    {
        switch (digit)
        {
            case 0:
            {
                fragment.appendDigit(resultView, R.string.number_3);
            }
            return;
            case 1:
            {
                fragment.appendDigit(resultView, R.string.number_4);
            }
            return;
            case 2:
            {
                fragment.appendDigit(resultView, R.string.number_5);
            }
            return;
            case 3:
            {
                fragment.appendDigit(resultView, R.string.number_6);
            }
            return;
            case 4:
            {
                fragment.appendDigit(resultView, R.string.number_7);
            }
            return;
            case 5:
            {
                fragment.appendDigit(resultView, R.string.number_8);
            }
            return;
            case 6:
            {
                fragment.appendDigit(resultView, R.string.number_9);
            }
            return;
            case 7:
            {
                // Runs a UiTaskRunnable for this fragment and result view with code 23 on the UI
                // thread; getActivity must be non-null when the key is pressed.
                fragment.getActivity().runOnUiThread(
                    new app.support.UiTaskRunnable(fragment, resultView, 23));
            }
            return;
            case 8:
            {
                fragment.appendDigit(resultView, R.string.number_0);
            }
            return;
            case 9:
            {
                fragment.appendDigit(resultView, R.string.number_1);
            }
            return;
            default:
            {
                fragment.appendDigit(resultView, R.string.number_2);
            }
            return;
        }
    }
}
