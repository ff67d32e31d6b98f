package triprole;

public class TripRoleLoader {
}
