package triprole;

public class TripRoleResult {

    public TripRoleResult() {
    }

    public TripRoleResult(Object a0) {
    }
}
