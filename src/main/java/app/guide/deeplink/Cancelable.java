package app.guide.deeplink;

import android.util.SparseArray;
import app.poi.AnalyticsTracker;
import com.velbevik.dao.model.container.travel.TripRole;
import com.zentatec.ngx.SKCoordinate;
import java.time.LocalDateTime;
import java.util.List;

public class Cancelable {
    public boolean canEdit;
    public boolean checkInEnabled;
    public SKCoordinate coordinate;
    public String customManageFlightUrl;
    public String dateRange;
    public LocalDateTime[] dates;
    public String destination;
    public SparseArray documents;
    public Object flightInfo;
    public Object groupInfo;
    public int id;
    public boolean isHidden;
    public List items;
    public String lockState;
    public boolean manageFlightEnabled;
    public Object manageFlightLocation;
    public String manageFlightUrlType;
    public Object manageFlightWebsite;
    public String name;
    public List options;
    public String owner;
    public int ownerId;
    public AnalyticsTracker poi;
    public boolean ready;
    public TripRole role;
    public boolean showBadge;
    public Object timestamp;
    public String tripRole;
    public Object userCanManageFlight;
    public Object userCanOnlineCheckIn;
    public String webPage;

    /** Whether the trip has a position to show on the map. */
    public boolean hasCoordinate() {
        return coordinate != null && !(coordinate.b == 0.0 && coordinate.a_3 == 0.0);
    }
}
