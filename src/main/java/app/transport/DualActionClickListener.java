/*
 * Runs one of two click actions, picked by kind, over an owner fragment and five untyped slots
 * that each branch casts. Kind 0 works out a time three hours before the flight and hands it, with
 * the tracker, arrival code and start location, to an ArrivalLinkTask on the disk executor. Any
 * other kind drives a currency converter: it reads the typed amount, sets the two currency labels,
 * converts with the fragment's rates and toggles the fragment's inverted flag, so successive
 * clicks alternate direction.
 */
package app.transport;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.links.ImageUrls;
import app.locale.NumberFormatPrefs;
import app.locale.UserPrefs;
import app.poi.AnalyticsTracker;
import app.poi3.Currency2;
import app.tools.CurrencyConverterFragment;
import app.util2.AppUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

public final class DualActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ActionDialogFragment owner;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public final Object viewB;
    public final Object viewC;

    public DualActionClickListener(ActionDialogFragment owner, Object primary, Object secondary, Object tertiary,
                                   Object viewB, Object viewC, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.viewB = viewB;
        this.viewC = viewC;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final FlightInfoFragment2 f = (FlightInfoFragment2) owner;
                final AnalyticsTracker adsKeyValue = (AnalyticsTracker) primary;
                final String arrivalIata = (String) secondary;
                final String startLocationStr = (String) tertiary;
                final OffsetDateTime departureTime = (OffsetDateTime) viewB;
                final OffsetDateTime arrivalTime = (OffsetDateTime) viewC;
                Context context = f.getContext();
                String time = "";

                // three hours before departure, or before arrival when departure is unknown
                if (departureTime != null)
                    time = departureTime.minusHours(3).format(DateTimeFormatter.ofPattern("HH:mm", ImageUrls.locale));
                else if (arrivalTime != null)
                    time = arrivalTime.minusHours(3).format(DateTimeFormatter.ofPattern("HH:mm", ImageUrls.locale));

                // For example, a 14:30 departure gives "11:30". With neither time known, time
                // stays empty and the task is still started.
                AppExecutors.runDisk(new ArrivalLinkTask(f, context, adsKeyValue, arrivalIata, startLocationStr, time));
                break;
            }

            default: {
                CurrencyConverterFragment f = (CurrencyConverterFragment) owner;
                TextView fromCurrText = (TextView)primary;
                Currency2 inputCurr = (Currency2) secondary;
                Currency2 toCurr = (Currency2) tertiary;
                TextView toCurrText = (TextView) viewB;
                TextView resultText = (TextView) viewC;

                // The inverted flag chooses the direction. Its branch puts the input symbol on
                // toCurrText and the target symbol on fromCurrText, the reverse of the else
                // branch, and uses the reciprocal rate ratio.
                if(f.inverted) {
                    try {
                        String amountStr = f.searchField.getText().toString();
                        toCurrText.setText(inputCurr.symbol);
                        if (toCurr != null)
                            fromCurrText.setText(toCurr.symbol);

                        if (AppUtils.isBlank(amountStr))
                            resultText.setText("");
                        else {
                            double amount = Double.parseDouble(amountStr);

                            // The inverted direction divides by toRate: an amount of 10 with
                            // fromRate 2 and toRate 4 gives 5.
                            double converted = amount * f.fromRate/f.toRate;

                            Context context = f.getContext();
                            NumberFormatPrefs formatPrefs = NumberFormatPrefs.getInstance(context);

                            // The "#.##" format is created only on first use and kept on the
                            // NumberFormatPrefs object, with symbols from the user's locale. It
                            // keeps at most two decimals, so 3.14159 shows as "3.14" and 5.0 as
                            // "5".
                            if (formatPrefs.ratioFormat == null)
                                formatPrefs.ratioFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(UserPrefs.getInstance(context).locale));
                            String curr_inv_amount = formatPrefs.ratioFormat.format(converted);
                            // A zero toRate shows an empty result in place of the computed value.
                            resultText.setText(f.toRate == 0 ? "" : curr_inv_amount);
                        }
                        // Reached only when nothing above throws. A non-numeric amount clears the
                        // result and flips in the catch below; other exceptions are dropped.
                        f.inverted = false;
                    } catch (NumberFormatException e) {
                        resultText.setText("");
                        f.inverted = false;
                    } catch (Exception ignored) {
                    }
                }
                else {
                    try {
                        String amountStr = f.searchField.getText().toString();
                        fromCurrText.setText(inputCurr.symbol);
                        if (toCurr != null)
                            toCurrText.setText(toCurr.symbol);

                        if (AppUtils.isBlank(amountStr))
                            resultText.setText("");
                        else {
                            double amount = Double.parseDouble(amountStr);

                            // The normal direction multiplies by toRate: an amount of 10 with
                            // toRate 4 and fromRate 2 gives 20.
                            double converted = amount * f.toRate/f.fromRate;

                            Context context = f.getContext();
                            NumberFormatPrefs formatPrefs = NumberFormatPrefs.getInstance(context);

                            if (formatPrefs.ratioFormat == null)
                                formatPrefs.ratioFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(UserPrefs.getInstance(context).locale));
                            String curr_inv_amount = formatPrefs.ratioFormat.format(converted);
                            resultText.setText(curr_inv_amount);
                        }
                        // Setting the flag to true sends the next click into the inverted branch.
                        // As there, a non-numeric amount empties the result and still sets the
                        // flag, while any other exception leaves the flag as it was.
                        f.inverted = true;
                    } catch (NumberFormatException e) {
                        resultText.setText("");
                        f.inverted = true;
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
