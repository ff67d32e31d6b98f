package app.platform;

public class Version {
}
