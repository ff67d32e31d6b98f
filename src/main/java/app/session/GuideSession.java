package app.session;

public class GuideSession {
}
