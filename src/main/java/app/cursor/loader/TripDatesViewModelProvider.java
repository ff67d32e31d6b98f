/*
 * Connects a fragment to a TripDatesViewModel. createRepository supplies that loader as the
 * repository. obtain fetches the fragment-scoped view model and registers the observer on the
 * repository. postLocation then runs a MultiCursorLoader that reports into the same repository.
 */
package app.cursor.loader;

import android.app.Application;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.viewmodel.base.RepositoryViewModel;

public class TripDatesViewModelProvider
extends RepositoryViewModel {

    public TripDatesViewModelProvider(final Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new TripDatesViewModel(application);
    }

    public static TripDatesViewModelProvider
    obtain(Observer owner,
        final Fragment fragment) {

        // Call obtain before postLocation so the observer is attached to the repository before the
        // loader publishes results.
        TripDatesViewModelProvider viewModel =
                (TripDatesViewModelProvider)GuideUtilsKt.obtainFragmentViewModel(TripDatesViewModelProvider.class, fragment);

        ((TripDatesViewModel)viewModel.getRepository(true))
                .observe(fragment, owner);
        return viewModel;
    }

    public final void postLocation(boolean saveAll, Location location, Bundle args) {
        TripDatesViewModel repository = (TripDatesViewModel)getRepository(false);
        // saveAll, location and args go to the loader unchanged, together with the repository it
        // reports into.
        AppExecutors.runDual
       (new MultiCursorLoader(repository, saveAll, location, args, 0));
    }

}
