package app.setup;

public class ApiSetup {
}
