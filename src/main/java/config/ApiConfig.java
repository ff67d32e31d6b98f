package config;

/** The backend's address of the trips ("host/v1/guides"), under which a trip's documents lie. */
public class ApiConfig {

    public static String host = app.links.AppUrls.GUIDES_PATH;
}
