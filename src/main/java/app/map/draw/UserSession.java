package app.map.draw;

public class UserSession {
}
