package app.guide.deeplink;

import android.util.SparseArray;
import app.poi.AnalyticsTracker;
import com.velbevik.dao.model.container.travel.TripRole;
import com.zentatec.ngx.SKCoordinate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cancelable {
    /** The booking's status: "pending", "confirmed", "cancelled"... */
    public String bookingStatus;
    public boolean canEdit;
    public boolean checkInEnabled;
    public SKCoordinate coordinate;
    public String customManageFlightUrl;
    public String dateRange;
    /** Whether the trip has a ship whose position can be remembered. */
    public boolean hasShip;
    public LocalDateTime[] dates;
    public String destination;
    public SparseArray documents;
    /** The trip's flight status link (an ancillary), shared under its name. */
    public AnalyticsTracker flightInfo;
    public Object groupInfo;
    public int id;
    public boolean isHidden;
    public List items;
    public boolean manageFlightEnabled;
    public Object manageFlightLocation;
    public String manageFlightUrlType;
    public Object manageFlightWebsite;
    public String name;
    /** The trip's downloadable content, named in the trip screen's download row. */
    public AnalyticsTracker owner;
    public int ownerId;
    public AnalyticsTracker poi;
    public boolean ready;
    /** The traveller's role in the trip, which locks it or lets it be edited. */
    public TripRole role;
    public boolean showBadge;
    /** The end of the trip: the trip is current while it is not over. */
    public Object timestamp;
    public Object userCanManageFlight;
    public Object userCanOnlineCheckIn;
    public String webPage;

    /** Whether this stands for no stored trip (built without a voyage id). */
    public boolean isPlaceholder() {
        return id < 1;
    }

    public boolean isCancelled() {
        return "cancelled".equalsIgnoreCase(bookingStatus);
    }

    /** Whether the trip is going on now: today lies between its first and last day. */
    public boolean isActive() {
        if (dates == null || dates.length < 2 || dates[0] == null || dates[1] == null) {
            return false;
        }
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        return !now.isBefore(dates[0]) && !now.isAfter(dates[1]);
    }

    /** The screen that held the trip goes away: its content is no longer ready to show. */
    public void cancel() {
        ready = false;
    }

    /** Whether the trip has a position to show on the map. */
    public boolean hasCoordinate() {
        return coordinate != null && !(coordinate.mapLatitude == 0.0 && coordinate.mapLongitude == 0.0);
    }

    /** The header pictures stored at login, for the menu screen (TaskRunner kind 25). */
    public JSONArray headerPictures;

    public void setHeaderPictures(JSONArray pictures) {
        this.headerPictures = pictures;
    }

    /**
     * Sets the menu screen's flags and fills items with the links of the stored menu (TaskRunner
     * kind 25): none when the menu is not shown, and no contact link without contact options.
     * Each entry's titles by language code are read from the entry itself (TripLink.getExtra).
     */
    public void configure(boolean canEdit, boolean showMenu, boolean hasContact, boolean isHidden, boolean ready,
                          boolean showBadge, boolean checkInEnabled, JSONArray menu, boolean manageFlightEnabled, Context context) {
        this.canEdit = canEdit;
        this.isHidden = isHidden;
        this.ready = ready;
        this.showBadge = showBadge;
        this.checkInEnabled = checkInEnabled;
        this.manageFlightEnabled = manageFlightEnabled;
        List<TripLink> links = new java.util.ArrayList<>();
        for (int i = 0; showMenu && menu != null && i < menu.length(); i++) {
            JSONObject entry = menu.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            TripLink link = new TripLink(entry.optInt("id", -1));
            link.deeplink = entry.optString("deeplink", "");
            link.title = entry.optString("title", "");
            link.subtitle = entry.optString("icon", "");
            link.data = entry;
            if (hasContact || !"mtrip://contact".equalsIgnoreCase(link.deeplink)) {
                links.add(link);
            }
        }
        this.items = links;
    }
}
