/*
 * Keeps the Application as a Context so TourLoader can open TripDatabase without holding an
 * activity.
 */
package app.tour;

import android.app.Application;
import android.content.Context;

import app.chat.viewmodel.ChatListViewModelBase;

public final class AppContextHolder extends ChatListViewModelBase {

    public final Context context;

    public AppContextHolder(Application application) {
        this.context = application;
    }
}
