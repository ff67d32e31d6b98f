package app.callbacks;

public class SwitchCallback {
}
