/*
 * Text watcher that forwards every text change of a SearchFragment2 field to that field's handler
 * in the fragment. The field is chosen by the int given at construction. Only onTextChanged does
 * any work; the other two callbacks just read event. A programmatic setText also fires
 * onTextChanged, so prefilled and cleared text reach the fragment as well.
 */
package search;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher
  implements TextWatcher
{
  // Selects the field: 0 city, 1 street, otherwise house number
  public final int event;
  public final SearchFragment2 handler;

  /**
   * The int parameter is stored as event and the fragment as handler, whatever their parameter
   * names say.
   */
  public SearchTextWatcher(SearchFragment2 fragment, int handler) {
    this.event = handler;
    this.handler = fragment;
  }

  private final void afterCityTextChanged(Editable editable) {}

  private final void afterStreetTextChanged(Editable editable) {}

  private final void afterHouseTextChanged(Editable editable) {}

  private final void beforeCityTextChanged(int start, int count, int after, CharSequence s) {}

  private final void beforeStreetTextChanged(int start, int count, int after, CharSequence s) {}

  private final void beforeHouseTextChanged(int start, int count, int after, CharSequence s) {}

  @Override
  public final void afterTextChanged(Editable editable) {
    int event = this.event;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    int event = this.event;
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Any value other than 0 or 1, not only 2, goes to the house-number handler.
    switch (this.event) {
      case 0:
        this.handler.onCityTextChanged(s);
        return;

      case 1:
        this.handler.onStreetTextChanged(s);
        return;
    }

    this.handler.onHouseNumberTextChanged(s);
  }
}
