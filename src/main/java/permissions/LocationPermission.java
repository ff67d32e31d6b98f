package permissions;

public class LocationPermission {
}
