/*
 * Full-screen dialog fragment for creating or editing a point of interest. showAddPoi fills the
 * argument bundle and sets the shared EditState flag, which onCreate copies into editMode; that
 * flag must be set before the fragment is created. onViewCreated binds the form fields, wires
 * AddPoiClickListener for the buttons, and registers three AddPoiResultCallback handlers: mode 0
 * for the save request, mode 1 for the map result and mode 2 for picked pictures. The latitude,
 * longitude and zoom fields are written by place autocomplete, by the map result and by
 * AddPoiTask's city fallback, and read when saving or opening the map. onDestroy drops view
 * references and unregisters the launchers.
 */
package add.poi;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.velbevik.view.component.AutoCompleteGooglePlaceEditText;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.SwitchButton;
import com.velbevik.view.guide.GuideActivity;

import app.util2.UsageTracker;
import app.util2.AppUtils;

import media.CursorQuery;

import app.dispatch.TaskHolder;

import java.time.OffsetDateTime;
import java.util.UUID;

import app.poi3.PictureRecord;
import app.poi3.Poi;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.OptionSelectListener;

import app.cosmos.util.AppUtils2;

import exif.ExifReader;

import app.guide.utils.GuideUtilsKt;

import viewmodel2.ModelRetainer;

import app.state3.ToggleState;

import app.autocomplete.PlaceSelectionListener;

import app.guide.article.MapDataTask;

import app.concurrent.AppExecutors;

import app.pending.ActivityResultLauncher;

import image.ImageCallbackListener;

import edit.EditState;

public class AddPoiDialog extends ActionDialogFragment implements OptionSelectListener, PlaceSelectionListener {
    /**
     * Copied from EditState in onCreate. It decides whether saving updates an existing POI or
     * creates one, and whether the map result closes the dialog.
     */
    public boolean editMode;
    public EditTextFrameLayout addressField;
    public ActivityResultLauncher locateLauncher;
    public EditTextFrameLayout descriptionField;
    public EditTextFrameLayout emailField;
    public ActivityResultLauncher addLauncher;
    public ImageView photoView;
    /**
     * Reset to false each time a new picture URI arrives in AddPoiResultCallback.
     */
    public boolean pictureSelected;
    public TaskHolder saveRequest;
    public AutoCompleteGooglePlaceEditText nameEditText;
    public View addPictureButton;
    public EditTextFrameLayout phoneField;
    // -500.0 marks a coordinate that has not been set yet
    public double latitude;
    public double longitude;
    public Poi place;
    public AddPoiClickListener clickListener;
    /**
     * Latest picture URI, whether from the camera result or the picker. It is forwarded to the map
     * screen when a new POI has no location yet.
     */
    public Uri photoUri;
    public SwitchButton shareSwitch;
    /**
     * Starts at -3. AddPoiTask replaces any value below -1 with the city's max zoom, so only a
     * zoom of -1 or higher survives.
     */
    public int zoom;

    public AddPoiDialog() {
        this.pictureSelected = false;
        this.latitude = -500.0d;
        this.longitude = -500.0d;
        this.zoom = -3;
        // The shared mode 0 listener, used for every button in onViewCreated.
        this.clickListener = new AddPoiClickListener(this, 0);
    }

    /**
     * Reads EXIF from the URI and fills the location and timestamp, then copies the picture into a
     * cache file named local_ followed by a random UUID and .jpg. It returns null when the copy
     * fails, so callers must handle null. The second argument becomes the owning POI's local id
     * and the int becomes the picture's position.
     */
    public static PictureRecord buildPhotoEntry(Uri uri, String str, int i, Context context) {
        PictureRecord putPhotoRecord = new PictureRecord();
        ExifReader exifReaderOpenZipFromUri = GuideUtilsKt.openZipFromUri(context, uri);
        putPhotoRecord.readExif(exifReaderOpenZipFromUri);
        // updateLocation is only tried when EXIF gave no location.
        if (!putPhotoRecord.hasLocation()) {
            putPhotoRecord.updateLocation();
        }
        OffsetDateTime exifDateTime = GuideUtilsKt.parseExifDateTime(exifReaderOpenZipFromUri);
        if (exifDateTime != null) {
            putPhotoRecord.timestamp = exifDateTime;
        }
        // The file date is consulted only when EXIF yielded no timestamp. If both sources fail,
        // the timestamp stays null.
        if (putPhotoRecord.timestamp == null) {
            OffsetDateTime offsetDateTimeResolveFileDate = AppUtils.resolveFileDate(uri, OffsetDateTime.now(), context);
            if (offsetDateTimeResolveFileDate != null) {
                putPhotoRecord.timestamp = offsetDateTimeResolveFileDate;
            }
        }
        String str2 = "local_" + UUID.randomUUID().toString() + ".jpg";
        // The copy happens before the ids are set, so a failed copy returns null without a
        // half-filled record.
        if (!AppUtils2.copyUriToFile(AppUtils2.buildCachePath(context, str2), uri, context)) {
            return null;
        }
        putPhotoRecord.poiLocalId = str;
        putPhotoRecord.imageFileName = str2;
        putPhotoRecord.position = i;
        return putPhotoRecord;
    }

    /**
     * Any dialog already shown under the same tag is removed first. The edit flag is set
     * statically before show, so the new fragment's onCreate picks it up: a poiKey of 5 means edit
     * mode, while 0 or -1 means create.
     */
    public static void showAddPoi(int poiKey, int categoryId, int subjectId, boolean showAccoLoc, int titleId, FragmentManager fragmentManager) {
        ActionDialogFragment.removeFragmentByTag(fragmentManager, AddPoiDialog.class.toString());
        AddPoiDialog addPoiDialog = new AddPoiDialog();
        addPoiDialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle bundle = new Bundle();
        bundle.putInt("current_category_key", categoryId);
        bundle.putInt("SUBJECT_ID_1", subjectId);
        bundle.putInt("ID_POI_KEY", poiKey);
        bundle.putInt("TITLE_ID", titleId);
        bundle.putBoolean("set_has_acco", showAccoLoc);
        EditState.getInstance().editMode = poiKey > 0;
        addPoiDialog.setArguments(bundle);
        addPoiDialog.show(fragmentManager, AddPoiDialog.class.toString());
    }

    @Override
    public final void onOptionSelected(int i) {
        // Option 0 launches the picture picker through addLauncher and option 1 binds the pending
        // save request; any other value is ignored.
        if (i == 0) {
            CursorQuery.launchPicker(this.addLauncher);
        } else if (i == 1) {
            TaskHolder.bindLifecycle(this.saveRequest, this);
        }
    }

    @Override
    public final boolean canSelect(int i) {
        // Reports false for every option.
        return false;
    }

    /**
     * In edit mode the id goes to ModelRetainer.dispatchAction. Otherwise a ToggleState with the
     * id is posted on the activity-scoped ModelRetainer. The dialog is dismissed in both cases.
     */
    public final void finishWithPoiId(int poiId) {
        if (this.editMode) {
            ModelRetainer.dispatchAction(poiId, getActivity());
        } else {
            ((ModelRetainer) GuideUtilsKt.obtainActivityViewModel(ModelRetainer.class, getActivity())).setSourceItem(new ToggleState(poiId));
        }
        dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.editMode = EditState.getInstance().editMode;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.add_a_poi_dialog, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The instance is created if absent so its parked POI can be cleared; a POI waiting for
        // the map flow is not kept past this dialog.
        if (ImageCallbackListener.instance == null) {
            ImageCallbackListener.instance = new ImageCallbackListener(3, false);
        }
        ImageCallbackListener.instance.poi = null;
        this.nameEditText = null;
        this.phoneField = null;
        this.emailField = null;
        this.addressField = null;
        this.descriptionField = null;
        this.photoView = null;
        this.addPictureButton = null;
        this.clickListener = null;
        this.shareSwitch = null;
        // saveRequest is released before its reference is dropped, and each launcher is
        // unregistered before it is nulled.
        TaskHolder.releaseAll(this.saveRequest);
        this.saveRequest = null;
        GuideUtilsKt.unregisterLauncher(this.locateLauncher);
        this.locateLauncher = null;
        GuideUtilsKt.unregisterLauncher(this.addLauncher);
        this.addLauncher = null;
    }

    @Override
    public final void onPositiveBtnClick(int i, String str, Object obj) {
        // Forwards the positive-button request code to the save request holder.
        TaskHolder.isReady(i, this.saveRequest, this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Any exception while binding views starts GuideActivity instead. Usage tracking after the
        // catch runs either way.
        try {
            view.findViewById(R.id.backBtn).setOnClickListener(this.clickListener);
            View viewFindViewById = view.findViewById(R.id.deleteBtn);
            // Delete (visibility 8, GONE) and locate are hidden by default. Only locate is made
            // visible (0) again in edit mode below.
            viewFindViewById.setVisibility(8);
            TextView textView = (TextView) view.findViewById(R.id.addAPoiBtn);
            textView.setText(R.string.Save);
            this.shareSwitch = (SwitchButton) view.findViewById(R.id.shareWithOtherTravellersSBtn);
            this.photoView = (ImageView) view.findViewById(R.id.addAPictureIVN);
            this.addPictureButton = view.findViewById(R.id.addAPictureBtn);
            this.nameEditText = (AutoCompleteGooglePlaceEditText) view.findViewById(R.id.nameETAC);
            // The name field gets a mode 1 listener, which opens place autocomplete rather than
            // the button dispatch.
            this.nameEditText.setEditTextOnClickListener(new AddPoiClickListener(this, 1));
            this.photoView.setOnClickListener(this.clickListener);
            this.addPictureButton.setOnClickListener(this.clickListener);
            View viewFindViewById2 = view.findViewById(R.id.locateOnMapBtn);
            viewFindViewById2.setVisibility(8);
            this.addressField = (EditTextFrameLayout) view.findViewById(R.id.addressETM);
            this.phoneField = (EditTextFrameLayout) view.findViewById(R.id.phoneETM);
            this.emailField = (EditTextFrameLayout) view.findViewById(R.id.emailETM);
            this.descriptionField = (EditTextFrameLayout) view.findViewById(R.id.descriptionETM);
            textView.setOnClickListener(this.clickListener);
            if (this.editMode) {
                textView.setText(R.string.Done);
                viewFindViewById2.setVisibility(0);
                viewFindViewById2.setOnClickListener(this.clickListener);
                AppExecutors.runBackground(new MapDataTask(this, viewFindViewById, 11));
            } else {
                int intArgument = GuideUtilsKt.getIntArgument(getArguments(), "TITLE_ID");
                // For a new POI the share switch is on when TITLE_ID is -1 or equals the
                // Public_Place string id; any other title id leaves it off.
                this.shareSwitch.setChecked(intArgument == -1 || intArgument == R.string.Public_Place);
            }
            // The save holder and both launchers are created last. If an earlier line throws, they
            // stay null.
            this.saveRequest = new TaskHolder(new AddPoiResultCallback(this, 0), this);
            this.locateLauncher = GuideUtilsKt.registerPermissionsLauncher(new AddPoiResultCallback(this, 1), this);
            this.addLauncher = GuideUtilsKt.registerLauncherWithCallback(new AddPoiResultCallback(this, 2), this);
        } catch (Exception e) {
            GuideActivity.start(getActivity());
        }
        UsageTracker.trackActivity(getContext(), "Create POI");
    }

    @Override
    public final void onPlaceSelected(int i, Place place) {
        // 4392 is the request code used when opening the place search from the name field
        if (i == 4392) {
            // Coordinates and the tag change only when the place has a location; otherwise earlier
            // coordinates are kept. Missing address or phone values become empty strings.
            this.nameEditText.setText(place.getDisplayName());
            LatLng location = place.getLocation();
            if (location != null) {
                this.latitude = location.latitude;
                this.longitude = location.longitude;
                this.nameEditText.setTag(location);
            }
            this.addressField.setValue(AppUtils.nonNullOr(place.getFormattedAddress(), ""));
            this.phoneField.setValue(AppUtils.nonNullOr(place.getInternationalPhoneNumber(), ""));
        }
    }
}
