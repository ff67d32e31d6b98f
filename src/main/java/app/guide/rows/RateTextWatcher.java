/*
 * Keeps the two amount fields of a CurrencyConverterHolder in step. fieldIndex 0 watches the local
 * field and rewrites the guide field; any other index watches the guide field and rewrites the
 * local one. Only afterTextChanged acts: it stores the typed value in user prefs, removes the
 * other key, and writes the converted amount with at most two decimals.
 */
package app.guide.rows;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import app.locale.NumberFormatPrefs;
import app.locale.UserPrefs;
import app.ui.BaseTask;
import app.util2.AppUtils;

public final class RateTextWatcher implements TextWatcher
{
    public final CurrencyConverterHolder owner;
    public final int fieldIndex;

    public RateTextWatcher(CurrencyConverterHolder owner, int fieldIndex)
    {
        this.fieldIndex = fieldIndex;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int count, int after)
    {
        // Neither field needs the text before a change; all work happens in afterTextChanged.
        switch (fieldIndex) {
            case 0:
                break;

            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count)
    {
        switch (fieldIndex) {
            case 0:
                break;

            default:
                break;
        }
    }

	@Override
	public final void afterTextChanged(Editable e)
    {
        switch (fieldIndex) {
            case 0:
            {
                CurrencyConverterHolder self = owner;
                RateTextWatcher watcher = self.guideWatcher;
                EditText editText = self.guideEditText;
                // Without both rates nothing is written, and the other field's watcher stays
                // attached.
                if (!self.hasRates()) break;
                // The other field's watcher is removed while its text is replaced. Otherwise that
                // setText would trigger the reverse conversion and the two fields would keep
                // rewriting each other. Each exit path below adds it back.
                editText.removeTextChangedListener(watcher);
                String value = e.toString();
                // A lone dot becomes "0." so parsing sees a number.
                if (".".equalsIgnoreCase(value)) value = "0.";
                if (value.length() >= Integer.MAX_VALUE - 1 || AppUtils.isBlank(value)) {
                    editText.addTextChangedListener(watcher);
                    break;
                }
                BaseTask store = UserPrefs.getInstance(self.itemView.getContext());
                store.putString("KEY_LOCALE_RATE", value);
                // Only the last edited field stays stored, and that is the one bindGuide restores.
                store.remove("KEY_GUIDE_RATE");
                // Example: with guideRate 2 and localRate 4, typing 10 gives 10 * 2 / 4 = 5.
                Double converted = (self.parseRate(value) * self.guideRate) / self.localRate;
                Context context = editText.getContext();
                NumberFormatPrefs format = NumberFormatPrefs.getInstance(context);
                if (format.ratioFormat == null)
                {
                    // Created once and cached on the shared NumberFormatPrefs. "#.##" writes
                    // 3.14159 as 3.14 and 20.0 as 20.
                    format.ratioFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(UserPrefs.getInstance(context).locale));
                }
                editText.setText(format.ratioFormat.format(converted));
                editText.addTextChangedListener(watcher);
                break;
            }

            default:
            {
                CurrencyConverterHolder self = owner;
                RateTextWatcher watcher = self.localWatcher;
                EditText editText = self.localEditText;
                if (!self.hasRates()) break;
                editText.removeTextChangedListener(watcher);
                String value = e.toString();
                if (".".equalsIgnoreCase(value)) value = "0.";
                if (value.length() >= Integer.MAX_VALUE - 1 || AppUtils.isBlank(value)) {
                    editText.addTextChangedListener(watcher);
                    break;
                }
                BaseTask store = UserPrefs.getInstance(self.itemView.getContext());
                store.putString("KEY_GUIDE_RATE", value);
                store.remove("KEY_LOCALE_RATE");
                // Reverse ratio: with the same rates, typing 10 in the guide field gives 10 * 4 /
                // 2 = 20 in the local field.
                BigDecimal converted = new BigDecimal((self.parseRate(value) * self.localRate) / self.guideRate);
                Context context = editText.getContext();
                NumberFormatPrefs format = NumberFormatPrefs.getInstance(context);
                if (format.ratioFormat == null)
                {
                    format.ratioFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(UserPrefs.getInstance(context).locale));
                }
                editText.setText(format.ratioFormat.format(converted));
                editText.addTextChangedListener(watcher);
            }
        }
    }
}
