package app.sync;

public class RequestKey {
}
