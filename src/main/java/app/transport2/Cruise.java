package app.transport2;

public class Cruise {
}
