package app.location.check;

public class ModeLocationCheck {
}
