package app.guide.store;

public interface LiveDataCallback {
}
