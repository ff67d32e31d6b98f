/*
 * Drives the expense list's send button when no report address is stored yet. The test opens
 * TripEntryActivity and follows the expense deep link to show the list. A first click opens an
 * ItineraryNameDialog asking for the address, and its OK stores the address and sends the report.
 * Since no server answers, the test polls the view tree for the error text, then checks that the
 * button's progress view is hidden again.
 */
package expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialogs3.ItineraryNameDialog;
import app.guide.deeplink.GuideDeepLinkHandler;
import app.guide.deeplink.TripLink;
import app.locale.UserPrefs;
import server.Screen;
import server.Device;

@RunWith(RobolectricTestRunner.class)
public class ExpenseListDialogTest {

    @Test
    public void theSendButtonAsksForTheAddressThenSendsTheReport() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        // setup() drives the activity through create, start, resume and visible, so it can host
        // the dialog fragment opened below.
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        Device.online(context, false);
        // The trip menu's expense link opens the expense list.
        TripLink link = new TripLink(0);
        link.deeplink = "mtrip://expense";
        new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The handler is expected to add the list with ExpenseListDialog.class.toString() as its
        // tag, so the same string finds it.
        ExpenseListDialog list = (ExpenseListDialog) activity.getSupportFragmentManager().findFragmentByTag(ExpenseListDialog.class.toString());

        // Before any send, the button's content view shows the Email label.
        assertEquals(context.getString(R.string.Email), ((TextView) list.sendButton.contentView).getText().toString());

        // No address yet: the send button asks for one.
        list.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The address prompt is a child of the list, so it is found in the list's child fragment
        // manager, not the activity's.
        ItineraryNameDialog ask = (ItineraryNameDialog) list.getChildFragmentManager().findFragmentByTag(ItineraryNameDialog.class.toString());
        assertNotNull(ask);

        // Its OK keeps the address and sends the report; no server answers here, so the error shows.
        AlertDialog dialog = (AlertDialog) ask.getDialog();
        ((EditText) dialog.findViewById(R.id.textET)).setText("traveler@example.com");
        // Clicking the positive button saves the typed address under KY_EX_T_S_DATA, as the next
        // assertion checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("traveler@example.com", UserPrefs.getInstance(context).getString("KY_EX_T_S_DATA", ""));
        String error = context.getString(R.string.There_was_an_error_while_sending_your_expense_report);
        View shown = null;
        // Each round sleeps, then idles the main looper, stopping once a view with the error text
        // appears under the window's root view, or after 300 rounds.
        for (int i = 0; i < 300 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = Screen.find(list.getView().getRootView(), error);
        }
        assertNotNull(shown);
        // The send's outcome ends the button's wait.
        assertEquals(View.INVISIBLE, list.sendButton.progressView.getVisibility());
    }
}
