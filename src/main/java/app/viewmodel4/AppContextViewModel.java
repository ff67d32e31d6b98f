/*
 * A ChatListViewModelBase that keeps the Application as appContext, which VisitSearchViewModel
 * uses to open the TripDatabase.
 */
package app.viewmodel4;

import android.app.Application;
import android.content.Context;

import app.chat.viewmodel.ChatListViewModelBase;

public final class AppContextViewModel extends ChatListViewModelBase {
    public final Context appContext;

    public AppContextViewModel(Application app) {
        this.appContext = app;
    }
}
