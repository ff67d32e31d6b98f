/*
 * Background task for the city search. It reads a guide name through the fragment's date helper.
 * If the name is not blank, it starts a city-level multi-step search for that name in the
 * fragment's country. A blank name sets the fragment's cityPending flag instead.
 */
package search;

import app.ui.BaseTask;

import com.zentatec.ngx.search.SKMultiStepSearchSettings;
import com.zentatec.ngx.search.SKSearchManager;

import app.util2.AppUtils;

import app.poi3.GuideQueries;

public final class CitySearchTask extends BaseTask {
  public final SearchFragment2 fragment;

  public CitySearchTask(SearchFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object compute() {
    String message = GuideQueries.getGuideName(false, this.fragment.getDateHelper());
    return message;
  }

  @Override
  public final void onResult(Object result) {
    String cityName = (String)result;
    if (!AppUtils.isBlank(cityName)) {
      SKMultiStepSearchSettings localSKMultiStepSearchSettings = new SKMultiStepSearchSettings();
      localSKMultiStepSearchSettings.searchText = cityName;
      // These settings match the ones onCityTextChanged builds for typed text: parent -1 at city
      // level in the fragment's countryCode.
      localSKMultiStepSearchSettings.parentId = -1L;
      localSKMultiStepSearchSettings.countryCode = this.fragment.countryCode;
      localSKMultiStepSearchSettings.listLevel = SKSearchManager.SKListLevel.SK_LIST_LEVEL_CITY;
      this.fragment.searchManager.multistepSearch(localSKMultiStepSearchSettings);
    } else {

      this.fragment.cityPending = true;
    }
  }
}
