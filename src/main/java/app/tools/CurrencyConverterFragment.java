/*
 * Shows a keypad-driven currency converter: the user types an amount, and each digit press
 * recomputes the converted value. The conversion uses two exchange rates read from settings when
 * the view is created. Keypad listeners call back into appendDigit, which edits the shared
 * searchField text and writes the result into the result view. The inverted flag picks the
 * direction of the rate ratio. The view must be created before any key press, since onViewCreated
 * loads the rates and binds searchField.
 */
package app.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialogs3.ActionDialogFragment;
import app.locale.NumberFormatPrefs;
import app.locale.UserPrefs;
import app.poi3.Currency2;
import app.transport.DualActionClickListener;
import app.util2.UsageTracker;

import com.globus.cosmos.guides.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Currency converter shown as a dismissable fragment.
 *
 * <p>Converts amounts between the selected currency and the cached currency
 * using their rates.
 */
public class CurrencyConverterFragment extends ActionDialogFragment
{
    /**
     * Rate of the selected currency; it stays 0 until onViewCreated loads it.
     */
    public double fromRate;
    /**
     * Rate of the cached currency; it is left at 0 when no cached currency exists, which blanks
     * the non-inverted result.
     */
    public double toRate;

    /**
     * Amount being typed; it is shared with the keypad listeners and cleared in onDestroy.
     */
    public TextView searchField;
    /**
     * When true, appendDigit multiplies by toRate and divides by fromRate instead of the reverse.
     */
    public boolean inverted = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.currency_converter_activity, container, false);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        searchField = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Currency2 primary = Currency2.getSelectedCurrency(getSettings());
        // Without a selected currency there is no rate to convert from, so the dialog closes
        // before any listener is bound.
        if (primary == null)
        {
            dismiss();
            return;
        }

        view.findViewById(R.id.backBtn).setOnClickListener(new KeypadActionListener(this, 0));

        Currency2 secondary = Currency2.getCachedCurrency(getSettings());
        fromRate = primary.rate;
        if (secondary != null)
        {
            toRate = secondary.rate;
        }

        final TextView symbolField = view.findViewById(R.id.symbolFieldTV);
        final TextView symbolResult = view.findViewById(R.id.symbolResultConvTV);
        symbolResult.setText(primary.symbol);
        if (secondary != null)
        {
            symbolField.setText(secondary.symbol);
        }

        searchField = view.findViewById(R.id.searchFieldTV);
        final TextView convertorResult = view.findViewById(R.id.convertorResultTV);

        View currencyButton = view.findViewById(R.id.switchConverterIV);
        currencyButton.setOnClickListener(new DualActionClickListener(this, symbolField, primary, secondary, symbolResult, convertorResult, 1));
        // The int passed to each KeypadDigitListener is a key code, not the digit shown: code 8
        // gives 0, 9 gives 1, 10 gives 2, codes 0 through 6 give 3 through 9, and code 7 is the
        // cancel key.
        view.findViewById(R.id.cancel1IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 7));
        view.findViewById(R.id.number0IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 8));
        view.findViewById(R.id.number1IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 9));
        view.findViewById(R.id.number2IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 10));
        view.findViewById(R.id.number3IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 0));
        view.findViewById(R.id.number4IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 1));
        view.findViewById(R.id.number5IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 2));
        view.findViewById(R.id.number6IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 3));
        view.findViewById(R.id.number7IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 4));
        view.findViewById(R.id.number8IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 5));
        view.findViewById(R.id.number9IV).setOnClickListener(new KeypadDigitListener(this, convertorResult, 6));
        view.findViewById(R.id.virguleIV).setOnClickListener(new KeypadActionListener(this, 1));
        UsageTracker.trackActivity(getContext(), "Currency converter");
    }

    /**
     * Appends a digit to the search field, respecting two-decimal precision, then recalculates
     * the converted value.
     */
    public final void appendDigit(TextView fromAmountTextView, int digitRes)
    {
        try
        {
            String digitsStr = searchField.getText().toString();
            // The check runs before appending, so the field holds at most seven characters after
            // this key.
            if (digitsStr.length() <= 6)
            {
                digitsStr += getString(digitRes);
                // Keeps at most two digits after the decimal point: "12.345" has its point at
                // index 2, and 2+3=5 is less than its length 6, so it is cut to "12.34".
                if (digitsStr != null && digitsStr.length() >= 2 && digitsStr.lastIndexOf(".") != -1 && digitsStr.lastIndexOf(".")+3 < digitsStr.length())
                {
                    digitsStr = digitsStr.substring(0, digitsStr.lastIndexOf(".")+3);
                }
                searchField.setText(digitsStr);
                double converted;
                if (inverted)
                {
                    // Inverted: the amount times toRate over fromRate; for example, 10 with toRate
                    // 2 and fromRate 4 gives 5.
                    converted = Double.parseDouble(digitsStr) * toRate / fromRate;
                    BigDecimal decimal = new BigDecimal(converted);
                    Context context = getContext();
                    NumberFormatPrefs formatPrefs = NumberFormatPrefs.getInstance(context);
                    // The shared format is created lazily with the user's locale symbols; "#.##"
                    // prints at most two fraction digits, so 12.3456 shows as "12.35".
                    if (formatPrefs.ratioFormat == null)
                    {
                        formatPrefs.ratioFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(UserPrefs.getInstance(context).locale));
                    }
                    fromAmountTextView.setText(formatPrefs.ratioFormat.format(decimal));
                }
                else
                {
                    converted = Double.parseDouble(searchField.getText().toString()) * fromRate / toRate;
                    Context context = getContext();
                    NumberFormatPrefs formatPrefs = NumberFormatPrefs.getInstance(context);
                    if (formatPrefs.ratioFormat == null)
                    {
                        formatPrefs.ratioFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(UserPrefs.getInstance(context).locale));
                    }
                    // A zero toRate shows an empty result instead of formatting the quotient of a
                    // division by zero.
                    fromAmountTextView.setText(toRate == 0 ? "" : formatPrefs.ratioFormat.format(converted));
                }
            }
        }
        catch (Exception ex)
        { }
    }

}
