package app.location.token;

public class LocationCancelToken {
}
