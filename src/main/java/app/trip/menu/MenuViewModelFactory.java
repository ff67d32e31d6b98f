/*
 * RefreshingViewModel subclass whose createRepository hook returns a new MenuViewModel for the
 * given application, which starts its first load as it is built.
 */
package app.trip.menu;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.f0_2;

import org.jetbrains.annotations.NotNull;

import app.viewmodel.base.RefreshingViewModel;

public class MenuViewModelFactory extends RefreshingViewModel {
    public MenuViewModelFactory(@NonNull Application application) {
        super(application);
    }

    @Override
    @NotNull
    public final f0_2 createRepository(@NotNull Application application) {
        return new MenuViewModel(application);
    }
}
