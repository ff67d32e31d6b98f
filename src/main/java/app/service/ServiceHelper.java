package app.service;

/** The shared helper of the service locator. */
public class ServiceHelper {
}
