package app.map.offline;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click handler for BaseMapFragment2 (its balloon and the map logo). Mode 0 reloads the map data. Any other mode opens a fixed web
 * page in a viewer activity.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final BaseMapFragment2 fragment;

    public ActionClickListener(BaseMapFragment2 mapFragment, int i) {
        this.mode = i;
        this.fragment = mapFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.loadData();
                return;
            default:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.telenav.com/home"));
                intent.addFlags(268435456);
                this.fragment.startActivity(intent);
                return;
        }
    }
}
