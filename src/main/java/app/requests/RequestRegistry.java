package app.requests;

public class RequestRegistry {
}
