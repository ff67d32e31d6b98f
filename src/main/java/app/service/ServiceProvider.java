package app.service;

/** What provides the app's services. */
public interface ServiceProvider {
}
