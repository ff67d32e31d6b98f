/*
 * Checks the expense list's total for a signed-in user's main trip. openTwoExpenses, also used by
 * ExpenseListScreenTest, runs the catalogue download and signs in. It then seeds trip 88 with its
 * main-role row, a main ZTRIP row and two expenses. Finally it opens TripEntryActivity, follows
 * the expense link and waits until the total text appears. The test then compares that text and
 * checks the send button is enabled.
 */
package expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.deeplink.GuideDeepLinkHandler;
import app.guide.deeplink.TripLink;
import app.guide.store.TripDatabase;
import server.Device;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class ExpenseListTotalTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theTotalAddsUpTheTripsExpensesInTheDownloadedCurrency() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExpenseListDialog list = openTwoExpenses();
        // The seeded amounts add up as 42.5 + 18 = 60.5, shown after the Total label as ~$60.5.
        assertEquals(context.getString(R.string.Total) + ": ~$60.5", list.totalAmountView.getText().toString());
        assertTrue(list.sendButton.isEnabled());
    }

    /** The signed-in user's main trip with two expenses, and the expense list that the trip menu's link opens, its total shown. */
    static ExpenseListDialog openTwoExpenses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh install: the app's catalogue download stores the currencies.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "cosmos_guides")).getInt("KEY_MODE", -1));
        Device.signIn(context);
        // The signed-in user's main trip 88, as the trip sync stores it, with two expenses in US
        // dollars as the expense sync stores them.
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN, ZTRIPROLEID) VALUES (88, 1, 2)", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZTRIP (Z_PK, ZISMAIN, ZISTEMPLATE) VALUES (1, 1, 0)", new String[0]);
        for (String amount : new String[]{"42.5", "18"}) {
            // Each expense's ZLOCALID is built from its amount (local-42.5, local-18), so the two
            // rows differ. Both share the vendor Tasca, which ExpenseListScreenTest searches for.
            db.execSQL("INSERT INTO ZEXPENSE (ZDATE, ZUPDATEAT, ZAMOUNT, ZCURRENCYID, ZEXPENSECATEGORYID, ZEXPENSEPAYMENTMODEID, ZLOCALID,"
                    + " ZVENDOR, ZVOYAGEID, ZUSERID, ZIDMTRIP) VALUES (1780358400, 1780358400, ?, 1, 1, 1, ?, 'Tasca', 88, 42, 0)", new String[]{amount, "local-" + amount});
        }

        // The trip menu's expense link opens the expense list.
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        TripLink link = new TripLink(0);
        link.deeplink = "mtrip://expense";
        new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
        shadowOf(Looper.getMainLooper()).idle();
        ExpenseListDialog list = (ExpenseListDialog) activity.getSupportFragmentManager().findFragmentByTag(ExpenseListDialog.class.toString());
        // Waits at most 300 rounds of 50 ms for the total to be filled in. It returns the list
        // even if the text is still empty, leaving the caller's assertion to fail.
        for (int i = 0; i < 300 && list.totalAmountView.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }
}
