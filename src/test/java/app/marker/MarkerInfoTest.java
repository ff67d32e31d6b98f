/*
 * Checks that MarkerInfo takes its priority from the number that leads the snippet before its
 * comma, giving -1 when the snippet starts with text or is empty.
 */
package app.marker;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;

public class MarkerInfoTest {

    private static int priorityOf(String snippet) {
        return new MarkerInfo(new MarkerOptions().position(new LatLng(38.7, -9.1)).snippet(snippet)).getPriority();
    }

    @Test
    public void readsTheLeadingNumberOfTheSnippetOrMinusOne() {
        assertEquals(3, priorityOf("3,Paris"));
        assertEquals(-1, priorityOf("Paris,3"));
        assertEquals(-1, priorityOf(""));
    }
}
