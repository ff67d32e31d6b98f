package triprole;

public class TripRoleLoader {

    public Object deliver(Object a0) {
        return null;
    }
}
