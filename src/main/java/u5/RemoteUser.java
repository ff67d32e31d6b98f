package u5;

public class RemoteUser {

    public RemoteUser() {
    }

    public RemoteUser(Object a0, Object a1, Object a2) {
    }
}
