package web;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/** Shows a trip's details page in its web view. */
public class TripDetailsFragment extends Fragment {
    public WebView webView;
}
