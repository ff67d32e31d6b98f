/*
 * Repository object for ForecastViewModel. It keeps the Application passed to it as a Context for
 * database lookups.
 */
package app.forecast;

import android.app.Application;
import android.content.Context;

import app.chat.viewmodel.ChatListViewModelBase;

public final class AppContextHolder extends ChatListViewModelBase {
    public final Context context;

    public AppContextHolder(Application application) {
        context = application;
    }
}
