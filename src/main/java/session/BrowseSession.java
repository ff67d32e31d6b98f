package session;

public class BrowseSession {
}
