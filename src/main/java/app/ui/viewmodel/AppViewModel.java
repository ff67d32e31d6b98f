/*
 * View model that keeps the Application as its context.
 */
package app.ui.viewmodel;

import android.app.Application;
import android.content.Context;

import app.chat.viewmodel.ChatListViewModelBase;

/**
 * View model holding the application context.
 */
public final class AppViewModel extends ChatListViewModelBase
{
    public final Context context;

    public AppViewModel(Application application)
    {
        // The Application is stored, so the context outlives any activity.
        this.context = application;
    }
}
