package triprole;

/** The role of a trip, with the trip's id and name. */
public class TripRoleResult {
    public TripRole role;
    public int tripId;
    public String tripName;

    public TripRoleResult() {
    }

    public TripRoleResult(TripRole role) {
        this.role = role;
    }
}
