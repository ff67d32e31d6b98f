/*
 * Stand-in for the Places SDK's compact place details widget (not served here): a fragment that
 * shows a place's photo, and opens the place in a maps app. The photo reference of the stand-in is
 * an image file's path; the widget's usage reporting goes to the device log.
 */
package com.google.android.libraries.places.widget;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.internal.zzot;
import com.google.android.libraries.places.internal.zzow;

public class PlaceDetailsCompactFragment extends Fragment {

    /** Reads the image behind a photo reference. */
    public static final class PhotoLoader {
        public Object zza(Object reference) {
            return reference == null ? null : BitmapFactory.decodeFile(reference.toString());
        }
    }

    /** Where photos come from. */
    public static final class PhotoSource {
        private final PhotoLoader loader = new PhotoLoader();

        public PhotoLoader zze() {
            return loader;
        }
    }

    /** The widget's state: the place's photo and where to load it from. */
    public static final class ViewModel {
        final MutableLiveData<zzow> photo = new MutableLiveData<>();
        private final PhotoSource source = new PhotoSource();

        public PhotoSource zzd() {
            return source;
        }
    }

    /** Reports what the user does with the widget. */
    public static final class AnalyticsReporter {
        public void zzf() {
            Log.i("PlaceDetailsCompact", "place opened in maps");
        }
    }

    private ViewModel viewModel;
    private ImageView image;
    private AnalyticsReporter analyticsReporter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModel();
        analyticsReporter = new AnalyticsReporter();
        image = new ImageView(inflater.getContext());
        observePhoto();
        return image;
    }

    private void observePhoto() {
        viewModel.photo.observe(getViewLifecycleOwner(), photo -> requireView().post(() -> zzj(this, photo)));
    }

    /** Opens the intent. */
    public static void zzc(PlaceDetailsCompactFragment fragment, Intent intent) {
        fragment.startActivity(intent);
    }

    /** The intent that shows the place in a maps app. */
    public static Intent zzd(PlaceDetailsCompactFragment fragment, Place place) {
        LatLng at = place.getLatLng();
        String query = at == null ? Uri.encode(String.valueOf(place.getAddress()))
                : at.latitude + "," + at.longitude + "(" + Uri.encode(String.valueOf(place.getName())) + ")";
        return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + query));
    }

    public static AnalyticsReporter zze(PlaceDetailsCompactFragment fragment) {
        return fragment.analyticsReporter;
    }

    public static ViewModel zzf(PlaceDetailsCompactFragment fragment) {
        return fragment.viewModel;
    }

    public static ImageView zzg(PlaceDetailsCompactFragment fragment) {
        return fragment.image;
    }

    /** Shows a photo of the place; a photo that is not a zzot clears the image. */
    public static void zzj(PlaceDetailsCompactFragment fragment, zzow photo) {
        Object bitmap = photo instanceof zzot ? fragment.viewModel.zzd().zze().zza(((zzot) photo).zza()) : null;
        fragment.image.setImageBitmap((android.graphics.Bitmap) bitmap);
    }
}
