/*
 * Checks that two ReservationDetails built with the same id, 7, make one HashSet entry although
 * their titles and start dates differ, so those fields must not count in equals or hashCode.
 */
package trip.documents;

import static org.junit.Assert.assertEquals;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ReservationDetailsTest {

    @Test
    public void reservationsWithOneIdAreOneEntryOfAHashSet() {
        ReservationDetails first = new ReservationDetails(7);
        first.title = "Hotel Alba";
        first.startDate = LocalDateTime.of(2026, 5, 1, 14, 0);
        ReservationDetails second = new ReservationDetails(7);
        second.title = "Hotel Alba, room 12";
        second.startDate = LocalDateTime.of(2026, 5, 2, 14, 0);
        Set<ReservationDetails> set = new HashSet<>();
        set.add(first);
        set.add(second);
        // The second add changes nothing, since the set finds it equal to the first.
        assertEquals(1, set.size());
    }
}
