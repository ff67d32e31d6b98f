package app.chat.viewmodel;

import app.loader.ActiveLoader;

/**
 * A model's data, observed by its screens; a loader fills it.
 */
public abstract class ChatListViewModelBase extends ActiveLoader {
}
