package triprole;

/** Loads a trip's role and receives it. */
public class TripRoleLoader {
    public TripRoleResult result;

    public void deliver(TripRoleResult result) {
        this.result = result;
    }
}
