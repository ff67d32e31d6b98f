package app.home;

import androidx.lifecycle.MutableLiveData;

import app.tabs.TabState;

/** The trip screen's tab state: TripLoadTask kind 2 hands each new TabState here on the main thread. */
public class ResultHolder extends MutableLiveData<Object> {

    public void onLoaded(TabState state) {
        setValue(state);
    }
}
