package app.events;

public class Navigator {
}
