/*
 * Collects the settings for a generated trip itinerary and starts the generation. onCreateValidate
 * loads the stored include-favourites, regenerate and intensity preferences into two switches and
 * a seek bar. It also runs GeniusTask mode 1 in the background, observes a FilterViewModel through
 * intensityCallback, attaches categoryPresenter to the category list, and sends the first category
 * request. Switch changes are written straight back to UserPrefs, and turning the only-favourites
 * switch on or off re-sends the category request. The launch button runs GeniusTask mode 0 and
 * keeps its Future, so onDestroy can cancel it. dialogDismissed is raised when the progress dialog
 * closes or the activity is destroyed.
 */
package com.velbevik.view.itinerary.genius;

import app.action.SwitchObserver;

import app.itinerary.GeniusDataLoader;
import app.itinerary.GeniusTask;
import app.itinerary.GeniusActivityHolder;
import app.itinerary.IntensitySeekListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.base.BaseViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.SwitchButton;

import app.util2.UsageTracker;

import app.events.CheckChangeListener;

import app.subject.picker.SubjectSelectionListener;
import app.subject.picker.NortaRiaDialog;

import app.guides.NavigationHelper;

import java.util.concurrent.Future;

import app.dialogs3.UpgradePopupFragment;
import app.dialogs3.IndexedSelectionListener;

import app.guide.utils.GuideUtilsKt;

import app.background.task.PhotoRequest;

import browse.BrowseSource;

import app.locale.UserPrefs;

import app.filter3.FilterState;
import app.filter3.FilterViewModel;

import app.adapter.MultiTypeAdapter;

import app.concurrent.AppExecutors;

import add.poi.AddPoiDialog;

import ui.list.PresenterBinding;

public class ItineraryGeniusActivity extends BaseActivity implements CheckChangeListener, View.OnClickListener, SubjectSelectionListener, IndexedSelectionListener {

    public static final int REQUEST_CODE;
    /**
     * Scale between the stored intensity and seek-bar progress: with a stored 1.0 and minimum
     * 0.85, progress is (1.0 − 0.85) × 120 = 18.
     */
    private static final float DECIMAL_NUMBER = 120.0f;
    public boolean dialogDismissed;
    /** Set once the genius result has gone back to the caller; GeniusTask clears it before each run. */
    public boolean resultDelivered;
    /**
     * Future of the most recent launch task; it is replaced on each launch and cancelled in
     * onDestroy.
     */
    public Future launchFuture;
    public FilterState itineraryHelper;
    public FilterViewModel geniusManager;
    public boolean pending;
    public View helperView;
    /**
     * Mirrors the only-favourites switch and decides whether the favourite-type layout is shown.
     */
    public boolean onlyUsedFavorite;
    public TextView accommodationText;
    public SwitchButton onlyUsedFavoriteSwitch;
    public View favoriteTypeLayout;

    /**
     * Its presenter is cast to PhotoRequest and null-checked before each category request; it is
     * released and cleared in onDestroy.
     */
    public GeniusDataLoader categoryPresenter;
    public SwitchObserver intensityCallback;
    /**
     * Rebuilds the category results after a category's intensity changed (IntensityListener): the
     * category request is sent again, as a change of the favourites switch does.
     */
    public final ResultsHolder resultsBuilderRef = new ResultsHolder();

    /** The results' builder, while the category list is shown. */
    public static final class ResultsHolder {
        public app.background.task.ResultsBuilder value;
    }

    static {
        REQUEST_CODE = 0;
    }

    public ItineraryGeniusActivity() {
        categoryPresenter = new GeniusDataLoader(this, 0);
        intensityCallback = new SwitchObserver(this, 1);
    }

    /**
     * Splits the bar into thirds using integer division. With max 100 the third is 33, so progress
     * 0–33 shows low, 34–66 middle, and 67–100 high (above 2 × 33 = 66).
     */
    public static void setIntensityLabel(TextView intensityTV, int progress, int maxIntensity) {
        if (progress <= maxIntensity / 3) {
            intensityTV.setText(R.string.low);
            return;
        }
        if (progress < maxIntensity / 3 || progress > (maxIntensity / 3) * 2) {
            intensityTV.setText(R.string.high);
        } else {
            intensityTV.setText(R.string.middle);
        }
    }

    /**
     * Does nothing when the helper reports the activity unusable; otherwise starts this screen
     * with the flag set to true.
     */
    public static void launchGenius(Activity activity) {
        if (GuideUtilsKt.isActivityUnavailable(activity)) {
            return;
        }
        NavigationHelper.launchActivity(activity, ItineraryGeniusActivity.class, true);
    }

    @Override
    public void onSubjectSelected(int primaryType, int subjectType, boolean flag) {
        // The boolean flag is ignored; the add-place dialog always opens with -1 and the
        // Private_Place title.
        AddPoiDialog.showAddPoi(-1, primaryType, subjectType, false, R.string.Private_Place, getSupportFragmentManager());
    }

    @Override
    public void backButton() {
        // 0 is Activity.RESULT_CANCELED, so the caller sees a back press as a cancel.
        setResult(0);
        finish();
    }

    @Override
    public void onItemSelected(int requestCode, int selection) {
        // Only request 55200 is handled. Two selection codes open a dialog or the favourites
        // browser, and any other selection runs GeniusTask mode 2 on the disk executor.
        if (requestCode == 55200) {
            if (selection == 2350005) {
                NortaRiaDialog.showDialog(900000, getSupportFragmentManager());
                return;
            }
            if (selection == 2350006) {
                GuideUtilsKt.openFavoriteBrowser(BrowseSource.ACCOMMODATION_GENIUS, false, this);
                return;
            }
            AppExecutors.runDisk(new GeniusTask(this, 2));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button != null) {
            int switchId = button.getId();
            if (switchId == R.id.favoriteSB) {
                // Stored as 1 or 0. onCreateValidate reads it back with a default of 1, so a
                // missing key shows the switch on.
                UserPrefs.getInstance(getApplicationContext()).putInt(isChecked ? 1 : 0, "U_DO_INCLUDE_FAVORITES");
            } else if (switchId == R.id.overwriteVisitSB) {
                UserPrefs.getInstance(getApplicationContext()).putInt(isChecked ? 1 : 0, "U_DO_REGENERATE");
            } else if (switchId == R.id.onlyUsedFavorite) {
                // With only favourites used, the favourite-type choices are hidden; clearing the
                // switch shows them again.
                favoriteTypeLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                UserPrefs.getInstance(getApplicationContext()).putBoolean("KY_IS_ONLY_FAV", isChecked);
                onlyUsedFavorite = isChecked;
                // The category list depends on this flag, so the request is sent again whenever
                // the switch changes.
                PhotoRequest photoRequest = (PhotoRequest) categoryPresenter.presenter;
                if (photoRequest != null) {
                    photoRequest.dispatchRequest();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.launchBtn) {
            UpgradePopupFragment.showIfNotShown(this);
            UsageTracker.trackUserAction(getApplicationContext(), "Genius start");
            // The previous future goes in with the new task, and the returned future replaces it,
            // so onDestroy always cancels the latest run.
            launchFuture = AppExecutors.cancelAndRunCache(new GeniusTask(this, 0), launchFuture);
        }
    }

    @Override
    public void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.itinerary_genius_activity);
        UsageTracker.trackActivity(getApplicationContext(), "Genius");
        favoriteTypeLayout = findViewById(R.id.favoriteTypeLL);
        findViewById(R.id.launchBtn).setOnClickListener(this);
        accommodationText = (TextView) findViewById(R.id.selectedAccommodationTV);
        findViewById(R.id.selectedAccommodationBtn).setVisibility(View.GONE);
        favoriteTypeLayout.setVisibility(!onlyUsedFavorite ? View.VISIBLE : View.GONE);
        SwitchButton favoriteSB = (SwitchButton) findViewById(R.id.favoriteSB);
        favoriteSB.setChecked(UserPrefs.getInstance(getApplicationContext()).getInt(1, "U_DO_INCLUDE_FAVORITES") == 1);
        favoriteSB.setOnCheckedChangeListener(this);
        SwitchButton reGenerateSB = (SwitchButton) findViewById(R.id.overwriteVisitSB);
        reGenerateSB.setChecked(UserPrefs.getInstance(getApplicationContext()).getInt(1, "U_DO_REGENERATE") == 1);
        reGenerateSB.setOnCheckedChangeListener(this);
        onlyUsedFavoriteSwitch = (SwitchButton) findViewById(R.id.onlyUsedFavorite);
        onlyUsedFavoriteSwitch.setOnCheckedChangeListener(this);
        helperView = findViewById(R.id.helperOnlyUseFav);
        TextView intensityTV = (TextView) findViewById(R.id.visitIntensityValueTV);
        // Used when the string resource does not parse as a double.
        double mMinIntensity = 0.850d;
        try {
            mMinIntensity = Double.parseDouble(getString(R.string.mtrip_min_do_intensity));
        } catch (Exception e) {
            // keeps the default minimum intensity
        }
        // A never-saved intensity counts as 1, which places the bar at progress 18 with the
        // default minimum.
        float f = UserPrefs.getInstance(getApplicationContext()).getFloat("U_DO_INTENSITY", 1f);
        SeekBar intensitySB = (SeekBar) findViewById(R.id.visitIntensitySB);
        intensitySB.setProgress((int) ((f - mMinIntensity) * DECIMAL_NUMBER));
        int maxIntensity = intensitySB.getMax();
        setIntensityLabel(intensityTV, intensitySB.getProgress(), maxIntensity);
        // The listener gets the bar's max and the minimum, so it can relabel the bar and convert
        // progress back to an intensity value.
        intensitySB.setOnSeekBarChangeListener(new IntensitySeekListener(this, intensityTV, maxIntensity, mMinIntensity));
        AppExecutors.runBackground(new GeniusTask(this, 1));
        geniusManager = FilterViewModel.obtain(intensityCallback, this);
        categoryPresenter.attach(new MultiTypeAdapter(new GeniusActivityHolder(this), 0), (RecyclerView) findViewById(R.id.categoriesPrefLV), this);
        // The builder reads categoryPresenter each time it runs, so after onDestroy clears that
        // field it sends nothing.
        resultsBuilderRef.value = new app.background.task.ResultsBuilder() {
            @Override
            public void build() {
                PhotoRequest request = categoryPresenter == null ? null : (PhotoRequest) categoryPresenter.presenter;
                if (request != null) {
                    request.dispatchRequest();
                }
            }
        };
        // Sends the first category request once the adapter and list are attached.
        PhotoRequest photoRequest = (PhotoRequest) categoryPresenter.presenter;
        if (photoRequest != null) {
            photoRequest.dispatchRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogDismissed = true;
        // Stops a launch still in progress so it does not continue after the screen is gone.
        AppExecutors.cancel(launchFuture);
        launchFuture = null;
        favoriteTypeLayout = null;
        accommodationText = null;
        onlyUsedFavoriteSwitch = null;
        helperView = null;
        PresenterBinding presenter = categoryPresenter;
        // The presenter is released before the field is cleared; the null check skips this if it
        // was already cleared.
        if (presenter != null) {
            presenter.release();
            categoryPresenter = null;
        }
        FilterViewModel filterViewModel = geniusManager;
        SwitchObserver intensityObserver = intensityCallback;
        BaseViewModel.removeObserverFromViewModel(filterViewModel, intensityObserver);
        geniusManager = null;
        intensityCallback = null;
        itineraryHelper = null;
    }

    @Override
    public void onDialogDismiss(int titleId) {
        super.onDialogDismiss(titleId);
        // Only the progress dialog shown during generation raises the flag; other dialogs leave it
        // as it is.
        if (titleId == R.string.Please_wait_while_the__mTrip_Genius__calculates_your_trip_itinerary) {
            dialogDismissed = true;
        }
    }

    @Override
    public void onPositiveBtnClick(int titleId, String titleValue, Object data) {
        super.onPositiveBtnClick(titleId, titleValue, data);
        // A positive button on that same progress dialog counts as dismissing it.
        if (titleId == R.string.Please_wait_while_the__mTrip_Genius__calculates_your_trip_itinerary) {
            dialogDismissed = true;
        }
    }
}
