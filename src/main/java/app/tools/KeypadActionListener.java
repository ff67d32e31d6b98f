/*
 * Handles the two non-digit keypad actions of the currency converter: action 0 closes the dialog,
 * and any other value adds a decimal point.
 */
package app.tools;

/**
 * Handles keypad control actions (dismiss and decimal separator).
 */
public final class KeypadActionListener implements android.view.View.OnClickListener
{
    public final int action;
    public final CurrencyConverterFragment fragment;

    public KeypadActionListener(CurrencyConverterFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View v)
    {
        switch (action)
        {
            case 0:
            {
                fragment.dismiss();
            }
            break;
            default:
            {
                String value = fragment.searchField.getText().toString();
                // Adds the point only once, and only while the field has at most seven characters,
                // so "12" becomes "12." but "1.5" is unchanged.
                if (value.length() <= 7 && !value.contains("."))
                {
                    value = value.concat(".");
                    fragment.searchField.setText(value);
                }
            }
        }
    }
}
