package app.gallerydialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/** The pictures of a flight, from the one at "current_selection". */
public class GalleryDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        ArrayList<Parcelable> pictures = args != null ? args.getParcelableArrayList("KY_DATA") : null;
        int current = args != null ? args.getInt("current_selection", 0) : 0;
        int count = pictures != null ? pictures.size() : 0;
        TextView position = new TextView(inflater.getContext());
        position.setText(count == 0 ? "" : (Math.min(current, count - 1) + 1) + " / " + count);
        return position;
    }
}
