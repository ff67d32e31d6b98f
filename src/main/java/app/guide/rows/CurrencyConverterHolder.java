/*
 * Converts amounts between a guide currency and a local currency in two edit fields. Each field
 * has its own RateTextWatcher (index 0 on the local field, 1 on the guide field), which writes the
 * converted amount into the other field. bindGuide loads both rates from the fragment's presenters
 * and restores the last typed amount. The row stays hidden unless both currencies are present.
 */
package app.guide.rows;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.guide.GuideActivityFragment;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

import app.guide3.GuideGeofenceToggle;
import app.locale.UserPrefs;
import app.poi3.Currency2;
import app.ui.BaseTask;
import app.util2.AppUtils;

public final class CurrencyConverterHolder extends RecyclerView.ViewHolder
{
    public final TextView titleView, iconView;
    public final EditText localEditText, guideEditText;
    public final NumberFormat numberFormat = NumberFormat.getInstance();
    public final RateTextWatcher localWatcher = new RateTextWatcher(this, 0), guideWatcher = new RateTextWatcher(this, 1);
    /**
     * -234 marks a rate as not loaded, and hasRates compares against it.
     */
    public double guideRate = -234, localRate = -234;

    public CurrencyConverterHolder(View view, GuideGeofenceToggle handler)
    {
        super(view);
        titleView = view.findViewById(R.id.titleNameTV);
        iconView = view.findViewById(R.id.iconTV);
        localEditText = view.findViewById(R.id.localeCurrencyEditText);
        guideEditText = view.findViewById(R.id.guideCurrencyEditText);
        localEditText.addTextChangedListener(localWatcher);
        guideEditText.addTextChangedListener(guideWatcher);
        // The watchers are added before bindGuide, so the text it restores is converted into the
        // other field at once.
        bindGuide(view, handler);
    }

    public final double parseRate(String rateText)
    {
        try {
            char decimalSep = DecimalFormatSymbols .getInstance().getDecimalSeparator();
            // Both ',' and '.' become the locale's separator. With ',' as separator, "1.5" becomes
            // "1,5" and parses to 1.5.
            String sanitizedInput = rateText.replace(",", String.valueOf(decimalSep)).replace(".", String.valueOf(decimalSep));
            Number number = numberFormat.parse(sanitizedInput);
            if (number != null) {
                return number.doubleValue();
            }
        } catch (ParseException ignored) {}
        // Fallback: commas become dots for Double.parseDouble, and anything still unparseable
        // yields 0.0.
        try {
            String sanitizedInput = rateText.replaceAll(",", ".");
            return Double.parseDouble(sanitizedInput.trim());
        } catch (Exception ignored2) {
            return 0.0;
        }
    }

    public final void bindGuide(View view, GuideGeofenceToggle handler) {
        // Hidden first, and shown again only after both currencies are bound.
        view.setVisibility(View.GONE);
        GuideActivityFragment fragment = handler.fragment;

        Currency2 guideCurrency = fragment.presenter;
        Currency2 localCurrency = fragment.secondaryPresenter;
        if (guideCurrency == null || localCurrency == null) {
            guideRate = -234;
            localRate = -234;
            return;
        }
        // Rates are set before any setText below, so the watchers already see hasRates() as true.
        guideRate = guideCurrency.rate;
        localRate = localCurrency.rate;
        String name = guideCurrency.name;
        TextView guideSymbolView = view.findViewById(R.id.symbolResultConvTV);
        if (guideSymbolView != null) guideSymbolView.setText(AppUtils.nonNullOr(name, ""));
        name = localCurrency.name;
        TextView localSymbolView = view.findViewById(R.id.localSymbolTV);
        if (localSymbolView != null) localSymbolView.setText(AppUtils.nonNullOr(name, ""));
        Context context = view.getContext();
        BaseTask prefs = UserPrefs.getInstance(context);
        // The local amount wins when both are stored; with neither stored, the local field starts
        // at 1.
        if (!AppUtils.isBlank(prefs.getString("KEY_LOCALE_RATE", ""))) {
            localEditText.setText(prefs.getString("KEY_LOCALE_RATE", ""));
        } else if (!AppUtils.isBlank(prefs.getString("KEY_GUIDE_RATE", ""))) {
            guideEditText.setText(prefs.getString("KEY_GUIDE_RATE", ""));
        }  else {
            localEditText.setText(AppUtils.formatArabicNumber(1, context));
        }
        itemView.setVisibility(View.VISIBLE);
    }

    public final boolean hasRates()
    {
        return guideRate != -234 && localRate != -234;
    }
}
