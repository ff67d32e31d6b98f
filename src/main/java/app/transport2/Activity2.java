package app.transport2;

public class Activity2 {
}
