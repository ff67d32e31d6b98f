/*
 * One click handler class serves the three clear buttons, the three edit fields and the search
 * button of SearchFragment2; the int passed at construction picks the action. Clearing a level
 * also resets every level below it, so a street or house result never stays tagged after its city
 * or street has been cleared. Tapping a field searches again with its current text.
 */
package search;

import android.view.View;

import com.zentatec.ngx.search.SKSearchResult;

import app.util2.AppUtils;

public final class SearchClickListener
  implements View.OnClickListener
{
  // Selects the action: 0-2 clear city/street/house, 3-5 search again, otherwise pick a result
  public final int event;
  public final SearchFragment2 handler;

  /**
   * The int parameter is stored as event and the fragment as handler, whatever their parameter
   * names say.
   */
  public SearchClickListener(SearchFragment2 fragment, int handler) {
    this.event = handler;
    this.handler = fragment;
  }

  @Override
  public final void onClick(View v) {
    switch (this.event) {
      case 0:
        // The tag is dropped along with the text, so the street search, which requires a CITY tag,
        // cannot run against the old city.
        this.handler.cityEditText.setTag(null);
        this.handler.cityEditText.setText("");
        this.handler.streetLayout.setVisibility(0);
        this.handler.cityLayout.setVisibility(0);
        this.handler.houseLayout.setVisibility(0);
        this.handler.cleanCityButton.setVisibility(4);
        // The search button is removed (GONE) because no city is selected any more; the clear
        // button only turns invisible, so its space is kept.
        this.handler.searchButton.setVisibility(8);
        this.handler.resetStreetSearch();
        this.handler.resetHouseNumberSearch();
        // After clearing, the cleared field takes focus with the keyboard shown, so the user can
        // type the new value at once.
        AppUtils.focusAndShowKeyboard(this.handler.cityEditText);
        return;

      case 1:
        this.handler.resetStreetSearch();
        this.handler.resetHouseNumberSearch();
        AppUtils.focusAndShowKeyboard(this.handler.streetEditText);
        return;

      case 2:
        this.handler.resetHouseNumberSearch();
        AppUtils.focusAndShowKeyboard(this.handler.houseEditText);
        return;

      case 3:
        // A blank field does nothing, so tapping an empty field never starts a search.
        if (!AppUtils.isBlank(this.handler.cityEditText.getText().toString())) {
          this.handler.onCityTextChanged(this.handler.cityEditText.getText().toString());
        }
        return;

      case 4:
        if (!AppUtils.isBlank(this.handler.streetEditText.getText().toString())) {
          this.handler.onStreetTextChanged(this.handler.streetEditText.getText().toString());
        }
        return;

      case 5:
        if (!AppUtils.isBlank(this.handler.houseEditText.getText().toString())) {
          this.handler.onHouseNumberTextChanged(this.handler.houseEditText.getText().toString());
        }
        return;
    }
    // Prefer the most specific result: house number, then street, then city
    SKSearchResult houseResult = (SKSearchResult)this.handler.houseEditText.getTag();

    if (houseResult != null) {
      // selectResult hands the result to the activity's view model and dismisses the dialog, so
      // only one result is ever committed per click.
      this.handler.selectResult(houseResult, this.handler.message);
    } else {
      SKSearchResult streetResult = (SKSearchResult)this.handler.streetEditText.getTag();

      if (streetResult != null) {
        this.handler.selectResult(streetResult, this.handler.message);
      } else {

        SKSearchResult cityResult = (SKSearchResult)this.handler.cityEditText.getTag();

        if (cityResult != null) {
          this.handler.selectResult(cityResult, this.handler.message);
        }
      }
    }
  }
}
