package app.install;

public class InstallState {
    public Object service;
    public int state;
}
