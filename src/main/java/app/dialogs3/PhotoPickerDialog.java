/*
 * Lists photo sources as items in a dialog. showPhotoPicker stores the includeDocument flag in the
 * arguments, and buildDialog reads it back to choose between two and three items. Taps go to
 * ChoiceClickListener mode 1, and button styling goes to DialogShowListener mode 1.
 */
package app.dialogs3;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import static app.guide.utils.GuideUtilsKt.getBooleanArgument;

/** Photo picker dialog. */
public class PhotoPickerDialog extends AlertDialogFragment {

  /**
   * Displays photos chooser
   * @param includeDocument add import document option
   * @param manager manager
   */
  public static void showPhotoPicker(boolean includeDocument, FragmentManager manager) {
    removeFragmentByTag(manager, PhotoPickerDialog.class.toString());
    PhotoPickerDialog dlg = new PhotoPickerDialog();
    Bundle args = new Bundle();
    args.putInt("facebook-session", -111);
    args.putBoolean("includeDocument", includeDocument);
    dlg.setArguments(args);
    dlg.show(manager, PhotoPickerDialog.class.toString());
  }


  @Override
  public final AlertDialog buildDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MtripAlertDialogStyle);
    CharSequence[] items;
    boolean includeDocument = getBooleanArgument(getArguments(), "includeDocument");
    // The document option adds a title and a third item. The first two positions are the same in
    // both lists, so position 0 is the album and 1 is the camera either way.
    if (includeDocument) {
      items = new CharSequence[3];
      items[0] = getString(R.string.Select_a_photo_from_your_album);
      items[1] = getString(R.string.Snap_a_photo);
      items[2] = getString(R.string.Import_a_document);
      builder.setTitle(R.string.Select_image_or_document);
    }
    else {
      items = new CharSequence[2];
      items[0] = getString(R.string.Select_a_photo_from_your_album);
      items[1] = getString(R.string.Snap_a_photo);
    }

    // AlertDialog reports a tap as the item's index in this array, so reordering the items changes
    // what each position means to the listener.
    builder.setItems(items, new ChoiceClickListener(this, 1));

    AlertDialog alertDialog = builder.create();
    alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, 1));
    return alertDialog;
  }

}
