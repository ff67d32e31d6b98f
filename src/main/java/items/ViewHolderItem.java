package items;

import android.view.View;

/** A list item that holds its view (SyncTask kind 26 detaches it from its parent). */
public class ViewHolderItem {
    public View view;
}
