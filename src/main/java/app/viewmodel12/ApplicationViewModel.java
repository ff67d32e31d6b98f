/*
 * Holds the Application as a plain Context, which CheckInDataLoader uses to open TripDatabase.
 */
package app.viewmodel12;

import android.app.Application;
import android.content.Context;

import app.chat.viewmodel.ChatListViewModelBase;

public final class ApplicationViewModel extends ChatListViewModelBase {
    public final Context appContext;

    public ApplicationViewModel(Application application) {
        this.appContext = application;
    }
}
