package u5;

public class RemoteUser {
}
