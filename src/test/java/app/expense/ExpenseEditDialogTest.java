/*
 * Drives the trip screen in Robolectric to the expense edit form by the same path a user takes,
 * then checks the receipt picker's camera choice. Both tests repeat the same navigation. A deep
 * link handled by GuideDeepLinkHandler shows ExpenseListDialog in the activity's fragment manager,
 * the list's add button shows ExpenseEditDialog in the list's child manager, and that dialog holds
 * ExpenseEditFragment in its own child manager. One test grants the camera permission and follows
 * the capture intent and its result into receiptUri; the other denies it and looks for the
 * settings prompt.
 */
package app.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.dialogs3.AlertDialogFragment;
import app.guide.deeplink.GuideDeepLinkHandler;
import app.guide.deeplink.TripLink;
import expense.ExpenseListDialog;
import server.Screen;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ExpenseEditDialogTest {

    @Test
    public void theCameraChoiceTakesTheReceiptPhoto() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the dialogs below.
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        // The trip menu's expense link opens the expense list; its add button opens the edit screen.
        TripLink link = new TripLink(0);
        link.deeplink = "mtrip://expense";
        new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
        // Showing a dialog commits its transaction on the main looper, so without this idle
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Every lookup uses the class's toString() as the tag, e.g. "class
        // expense.ExpenseListDialog", so the tag must match the one the code shows the dialog
        // with.
        ExpenseListDialog list = (ExpenseListDialog) activity.getSupportFragmentManager().findFragmentByTag(ExpenseListDialog.class.toString());
        list.getView().findViewById(R.id.addBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each level lives in the previous fragment's child manager, not the activity's.
        ExpenseEditDialog edit = (ExpenseEditDialog) list.getChildFragmentManager().findFragmentByTag(ExpenseEditDialog.class.toString());
        ExpenseEditFragment fragment = (ExpenseEditFragment) edit.getChildFragmentManager().findFragmentByTag(ExpenseEditFragment.class.toString());

        // The photo picker's camera choice, with the camera permission granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fragment.onOptionSelected(1);
        // A fragment's startActivityForResult goes through its host activity, so the activity's
        // shadow records the capture intent together with its request code.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must be told to write to the same Uri that AppUtils.getImageUri gives the
        // app.
        assertEquals(AppUtils.getImageUri(context), output);

        // The camera took the photo: it becomes the expense's receipt.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(output, fragment.receiptUri);
    }

    @Test
    public void aRefusedCameraPermissionSaysSo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        TripLink link = new TripLink(0);
        link.deeplink = "mtrip://expense";
        new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
        shadowOf(Looper.getMainLooper()).idle();
        ExpenseListDialog list = (ExpenseListDialog) activity.getSupportFragmentManager().findFragmentByTag(ExpenseListDialog.class.toString());
        list.getView().findViewById(R.id.addBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExpenseEditDialog edit = (ExpenseEditDialog) list.getChildFragmentManager().findFragmentByTag(ExpenseEditDialog.class.toString());
        ExpenseEditFragment fragment = (ExpenseEditFragment) edit.getChildFragmentManager().findFragmentByTag(ExpenseEditFragment.class.toString());

        // The photo picker's camera choice; the user refuses the camera permission that it asks for.
        fragment.onOptionSelected(1);
        // No permission was granted in this test, so the selection is expected to request it; the
        // shadow keeps the request code and the permissions asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant array has one entry, so it only lines up with a request for a single
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The settings prompt tells why.
        DialogFragment prompt = (DialogFragment) Screen.waitFor(activity, AlertDialogFragment.class);
        // The message is searched for among all texts under the prompt window's decor view.
        assertTrue(Screen.texts(prompt.getDialog().getWindow().getDecorView()).contains(context.getString(
                R.string.The_app_has_not_been_granted_access_to_your_camera__Please_select_the_Settings_button_to_grant_access_)));
    }
}
