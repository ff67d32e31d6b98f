/*
 * On a 480x854 dp mdpi screen, lays out the expense list that ExpenseListTotalTest.openTwoExpenses
 * opens. The test checks that both seeded rows exist, that the first one is on screen, and that
 * the add, back and waiting-send buttons show. A recursive helper collects the text views with a
 * given text.
 */
package expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.RunningServer;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public class ExpenseListScreenTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theListShowsItsExpenseRowsItsAddAndCloseButtonsAndItsEmailButton() throws Exception {
        ExpenseListDialog list = ExpenseListTotalTest.openTwoExpenses();
        View screen = list.getView();
        Screen.layOut(screen);
        List<View> rows = new ArrayList<>();
        // Both seeded expenses have the vendor Tasca, so each row contributes exactly one match.
        find(screen.findViewById(R.id.recyclerViewList), "Tasca", rows);
        // Both rows take room in the list, the first one on the screen (the list scrolls to the next).
        assertEquals(2, rows.size());
        // The second row only has to take height, since it may sit past the visible area. The
        // first must actually show.
        assertTrue(rows.get(1).getHeight() > 0 && Screen.shows(rows.get(0)));
        for (int button : new int[]{R.id.addBtn, R.id.backBtn, R.id.waitingSendBtn}) {
            assertTrue(Screen.shows(screen.findViewById(button)));
        }
    }

    /**
     * Depth-first walk that appends every TextView whose text equals the given text. contentEquals
     * compares characters, so styled text matches too. The loop runs only for ViewGroups and stops
     * at leaves.
     */
    private static void find(View view, String text, List<View> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), text, found);
        }
    }
}
