package triprole;

public class TripRoleResult {
}
