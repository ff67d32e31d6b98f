package app.network;

public interface RequestFinishedListener {
}
