package events;

public class Registration {
}
