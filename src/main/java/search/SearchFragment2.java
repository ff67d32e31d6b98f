/*
 * Address search in three steps: city, then street inside the chosen city, then house number
 * inside the chosen street. Each step is a multi-step search on SKSearchManager whose parent id is
 * the id of the result stored as the previous field's tag. A step only searches when the typed
 * text differs, ignoring case, from its own tag's name. The street and house steps also need the
 * previous tag to be of type CITY or STREET. While a step searches, the other rows and the search
 * button are hidden. Results come back through onReceivedSearchResults. selectResult publishes the
 * chosen result to the activity's SearchViewModel and closes the dialog.
 */
package search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.zentatec.ngx.search.SKMultiStepSearchSettings;
import com.zentatec.ngx.search.SKSearchListener;
import com.zentatec.ngx.search.SKSearchManager;
import com.zentatec.ngx.search.SKSearchResult;

import app.util2.AnalyticsTracker;
import app.util2.AppUtils;

import app.location2.BaseFragment;

import app.guide.utils.GuideUtilsKt;

import app.cosmos.util.RecyclerSetup;

import app.support.UiTaskRunnable;

import app.viewmodel.base.SourceViewModel;

import app.trip.viewmodel.TripViewModel;
import app.trip.viewmodel.ViewModelFactory;

import app.ui3.ObserverDispatcher;

import app.search.model.SearchResultItem;

import app.concurrent.AppExecutors;

import app.tasks4.TaskRunner;

import app.navigation.MapNavigationListener;

import app.search.viewmodel.SearchViewModel;

import java.util.List;

public class SearchFragment2
  extends BaseFragment
  implements SKSearchListener
{
  public StickyListHeadersRecyclerGridView resultsList;
  public EditText cityEditText;
  public View cleanCityButton;
  public EditText streetEditText;
  public View cleanStreetButton;
  public EditText houseEditText;
  public View cleanHouseButton;
  public View searchButton;
  public View cityLayout;
  public View streetLayout;
  public View houseLayout;
  /**
   * The country code is copied into every search step and into CitySearchTask's city search.
   */
  public String countryCode;
  /**
   * searchManager is created in onCreate with this fragment as its listener. message is the "msg"
   * argument and travels with whichever result is selected.
   */
  public SKSearchManager searchManager; public String message;
  /**
   * Set by CitySearchTask when the guide name it looked up is blank.
   */
  public boolean cityPending = false;
  /**
   * Set by the first search results, which fill the city; later results fill the list.
   */
  public boolean searchDone;
  /** The offline map data of the selected guide that the search reads. */
  public String query;
  /** Set while a city search task runs, so that no second one starts. */
  public boolean running;


  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.search_street_sk_fragment, container, false);
  }



  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Passing this as the listener routes every step's results to onReceivedSearchResults.
    this.searchManager = new SKSearchManager(this);
    // An empty string is passed as the fallback, for when the "msg" argument is absent.
    this.message = GuideUtilsKt.getStringOrDefault("msg", "", getArguments());
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    this.message = null;
    // The list headers are cleared before the list reference is dropped, because after the next
    // line the list can no longer be reached.
    AppUtils.clearListHeaders(this.resultsList);
    this.resultsList = null;
    this.cityEditText = null;
    this.streetEditText = null;
    this.houseEditText = null;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Context context = getContext();
    this.resultsList = (StickyListHeadersRecyclerGridView)view.findViewById(R.id.recyclerViewList);
    RecyclerSetup.setup(this.resultsList, false, 1, context);

    this.cityEditText = (EditText)view.findViewById(R.id.searchCityEditText);
    this.cleanCityButton = view.findViewById(R.id.cleanCityITV);
    this.streetEditText = (EditText)view.findViewById(R.id.searchStreetEditText);
    this.cleanStreetButton = view.findViewById(R.id.cleanStreetITV);
    this.houseEditText = (EditText)view.findViewById(R.id.searchHouseNumberEditText);
    this.cleanHouseButton = view.findViewById(R.id.cleanHouseNumberITV);
    this.searchButton = view.findViewById(R.id.searchBtn);
    this.cityLayout = view.findViewById(R.id.cityLL);
    this.streetLayout = view.findViewById(R.id.streetLL);
    this.houseLayout = view.findViewById(R.id.houseLL);

    this.cleanCityButton.setOnClickListener(new SearchClickListener(this, 0));
    this.cleanStreetButton.setOnClickListener(new SearchClickListener(this, 1));
    this.cleanHouseButton.setOnClickListener(new SearchClickListener(this, 2));

    // The clear buttons start INVISIBLE (4) rather than GONE, so the field rows keep their width;
    // onXTextChanged shows each one as soon as its field has text.
    this.cleanCityButton.setVisibility(4);
    this.cleanStreetButton.setVisibility(4);
    this.cleanHouseButton.setVisibility(4);

    // The city watcher is attached before the prefill below, so a prefilled municipality runs a
    // city search right away through onCityTextChanged.
    this.cityEditText.addTextChangedListener(new SearchTextWatcher(this, 0));
    this.cityEditText.setOnClickListener(new SearchClickListener(this, 3));

    // The listener may be null, in which case all three fields start empty.
    MapNavigationListener listener = getBaseListener();
    if (listener != null) {
      String str1 = listener.getMunicipality();
      if (!AppUtils.isBlank(str1)) {
        this.cityEditText.setText(str1);
      }
      String str2 = listener.getStreet();
      if (!AppUtils.isBlank(str2)) {
        this.streetEditText.setText(str2);
      }
      String str3 = listener.getHouseNo();
      if (!AppUtils.isBlank(str3)) {
        this.houseEditText.setText(str3);
      }
    }

    // The street and house watchers are attached only after the prefill, so prefilled values start
    // no search; a tap runs it later through SearchTouchListener.
    this.streetEditText.addTextChangedListener(new SearchTextWatcher(this, 1));
    this.streetEditText.setOnTouchListener(new SearchTouchListener(this, 0));
    this.streetEditText.setOnClickListener(new SearchClickListener(this, 4));

    this.houseEditText.addTextChangedListener(new SearchTextWatcher(this, 2));
    this.houseEditText.setOnTouchListener(new SearchTouchListener(this, 1));
    this.houseEditText.setOnClickListener(new SearchClickListener(this, 5));

    // Code 6 falls through to the default branch of SearchClickListener, which commits the most
    // specific tagged result.
    this.searchButton.setOnClickListener(new SearchClickListener(this, 6));

    AppExecutors.runBackground(new TaskRunner(this, context, 15));

    ObserverDispatcher dispatcher = new ObserverDispatcher(this, 12);
    FragmentActivity activity = getActivity();
    ViewModelFactory factory = (ViewModelFactory)GuideUtilsKt.obtainActivityViewModel(ViewModelFactory.class, activity);
    ((TripViewModel)factory.liveData).observe(getViewLifecycleOwner(), dispatcher);


    AnalyticsTracker.trackActivity(context, "Search Street SK");
  }

  /**
   * The house field is left alone here; the callers in SearchClickListener call
   * resetHouseNumberSearch right after this method.
   */
  public final void resetStreetSearch() {
    this.streetEditText.setTag(null);
    this.streetEditText.setText("");
    this.streetLayout.setVisibility(0);
    this.cityLayout.setVisibility(0);
    this.houseLayout.setVisibility(0);
    this.cleanStreetButton.setVisibility(4);
    // The search button is hidden because no street is selected any more.
    this.searchButton.setVisibility(8);
  }

  public final void resetHouseNumberSearch() {
    this.houseEditText.setTag(null);
    this.houseEditText.setText("");
    // Detaching the adapter empties the result list, since this method ends every chain of resets.
    this.resultsList.setAdapter(null);
    this.streetLayout.setVisibility(0);
    this.cityLayout.setVisibility(0);
    this.houseLayout.setVisibility(0);
    this.cleanHouseButton.setVisibility(4);
    // The button shows only when both city and street are tagged. For example, a tagged city with
    // a null street tag gives 8 (GONE).
    this.searchButton.setVisibility((this.cityEditText.getTag() == null || this.streetEditText.getTag() == null) ? 8 : 0);
  }

  public final void selectResult(SKSearchResult searchResult, String message) {
    // The view model is scoped to the activity, so whichever screen observes it gets the result
    // after this fragment's dialog is gone.
    SourceViewModel viewModel = (SearchViewModel)GuideUtilsKt.obtainActivityViewModel(SearchViewModel.class, getActivity());
    SearchResultItem resultItem = new SearchResultItem(2);
    resultItem.searchResult = searchResult;
    resultItem.query = message;
    resultItem.kind = -1;
    viewModel.setSourceItem(resultItem);
    // The dialog is dismissed only after the item is set, so the result is published before the
    // fragment leaves.
    dismissParentDialog();
  }

  public final void onCityTextChanged(CharSequence s) {
    boolean blank = AppUtils.isBlankSequence(s);
    this.cleanCityButton.setVisibility(blank ? 4 : 0);
    if (!blank) {
      SKSearchResult preTag = (SKSearchResult)this.cityEditText.getTag();
      // The case-insensitive match skips a search when the text only restates the tagged city. A
      // tag named "Paris" with typed "paris" does nothing, while "Pari" starts a new search.
      if (preTag == null || !preTag.name.equalsIgnoreCase(s.toString())) {
        // Only the city row and the result list stay visible while city results are pending.
        AppUtils.hideView(this.streetLayout);
        AppUtils.hideView(this.houseLayout);
        AppUtils.hideView(this.searchButton);
        SKMultiStepSearchSettings cityStepSearchSettings = new SKMultiStepSearchSettings();
        cityStepSearchSettings.searchText = s.toString();
        cityStepSearchSettings.parentId = -1L;
        cityStepSearchSettings.countryCode = this.countryCode;
        cityStepSearchSettings.listLevel = SKSearchManager.SKListLevel.SK_LIST_LEVEL_CITY;
        this.searchManager.multistepSearch(cityStepSearchSettings);
      }
    }
  }

  public final void onStreetTextChanged(CharSequence s) {
    boolean blank = AppUtils.isBlankSequence(s);
    this.cleanStreetButton.setVisibility(blank ? 4 : 0);
    if (!blank) {
      SKSearchResult cityResult = (SKSearchResult)this.cityEditText.getTag();
      SKSearchResult preTag = (SKSearchResult)this.streetEditText.getTag();
      // The street search needs a tagged CITY result, because that result's id becomes the street
      // search's parent.
      if ((preTag == null || !preTag.name.equalsIgnoreCase(s.toString())) && cityResult != null && cityResult.type == SKSearchResult.SKSearchResultType.CITY) {
        AppUtils.hideView(this.cityLayout);
        AppUtils.hideView(this.houseLayout);
        AppUtils.hideView(this.searchButton);
        SKMultiStepSearchSettings streetStepSearchSettings = new SKMultiStepSearchSettings();
        streetStepSearchSettings.searchText = s.toString();
        streetStepSearchSettings.parentId = cityResult.id;
        streetStepSearchSettings.countryCode = this.countryCode;
        streetStepSearchSettings.listLevel = SKSearchManager.SKListLevel.SK_LIST_LEVEL_STREET;
        this.searchManager.multistepSearch(streetStepSearchSettings);
      }
    }
  }

  public final void onHouseNumberTextChanged(CharSequence s) {
    boolean blank = AppUtils.isBlankSequence(s);
    this.cleanHouseButton.setVisibility(blank ? 4 : 0);
    if (!blank) {
      SKSearchResult preTag = (SKSearchResult)this.houseEditText.getTag();
      if (preTag == null || !preTag.name.equalsIgnoreCase(s.toString())) {
        SKSearchResult streetResult = (SKSearchResult)this.streetEditText.getTag();
        // A house number can only be searched under a tagged STREET result; without one, typing
        // only toggles the clear button.
        if (streetResult != null && streetResult.type == SKSearchResult.SKSearchResultType.STREET) {
          AppUtils.hideView(this.cityLayout);
          AppUtils.hideView(this.streetLayout);
          AppUtils.hideView(this.searchButton);
          SKMultiStepSearchSettings houseNumberStepSearchSettings = new SKMultiStepSearchSettings();
          houseNumberStepSearchSettings.searchText = s.toString();
          houseNumberStepSearchSettings.parentId = streetResult.id;
          houseNumberStepSearchSettings.countryCode = this.countryCode;
          houseNumberStepSearchSettings.listLevel = SKSearchManager.SKListLevel.SK_LIST_LEVEL_HOUSENUMBER;
          this.searchManager.multistepSearch(houseNumberStepSearchSettings);
        }
      }
    }
  }


  @Override
  public final void onReceivedSearchResults(List results, boolean resultFlag) {
    // The availability check runs first, because getActivity() is called on the next line.
    if (GuideUtilsKt.isFragmentUnavailable(this)) {
      return;
    }
    // The results are handed to the UI thread, since the code they run there touches views.
    getActivity().runOnUiThread(new UiTaskRunnable(this, results, 17));
  }
}
