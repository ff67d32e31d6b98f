/*
 * Callback a host implements to receive the currency picked in CurrencyPickerDialog.
 */
package app.dialogs;

import app.poi3.Currency2;

public interface CurrencyPickerListener {
	void onCurrencySelected(Currency2 currency);
}
