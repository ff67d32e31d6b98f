/*
 * A BaseMapFragment whose createMapFragment supplies a MapJournalFragment as the map it hosts.
 */
package journal;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

public class JournalMapScreen extends BaseMapFragment {

    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new MapJournalFragment();
    }

}
